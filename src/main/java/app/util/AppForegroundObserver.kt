/*
 * Tracks whether the app process is started by registering itself with the process lifecycle as
 * soon as it is constructed. onStart sets the flag and notifies every added listener, while onStop
 * only clears the flag.
 */
package app.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.log.Logger

class AppForegroundObserver : DefaultLifecycleObserver {

  private val listeners = mutableListOf<ForegroundListener>()

  private var inForeground = false

  init {
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
  }

  fun addListener(listener: ForegroundListener) {
    listeners += listener
  }

  fun isInForeground() = inForeground

  override fun onStart(owner: LifecycleOwner) {
    Logger.tree.debug("App is in foreground now")
    inForeground = true

    // Listeners hear only about entering the foreground, never about leaving it.
    listeners.forEach { it.onForeground() }
  }

  override fun onStop(owner: LifecycleOwner) {
    Logger.tree.debug("App is in background now")
    inForeground = false
  }
}
