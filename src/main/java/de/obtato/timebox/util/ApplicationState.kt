/*
 * Tracks whether the app process is in the foreground by observing the process-wide lifecycle, and
 * notifies registered listeners each time the app returns to the foreground. Only the start event
 * reaches listeners.
 */
package de.obtato.timebox.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import app.log.Logger

import app.util.ForegroundListener

class ApplicationState : DefaultLifecycleObserver {
    // Listeners notified whenever the app comes to the foreground.
    private val listeners = mutableListOf<ForegroundListener>()

    // Whether the app is currently in the foreground.
    var inForeground = false
        private set

    init {
        // If the process is already started, adding the observer replays onStart at once, while
        // the listener list is still empty.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        Logger.debug("App is in background now")

        inForeground = false
    }

    override fun onStart(owner: LifecycleOwner) {
        Logger.debug("App is in foreground now")

        inForeground = true

        // Only listeners added before this start event are called.
        listeners.forEach { it.onForeground() }
    }

    fun addListener(listener: ForegroundListener) {
        listeners.add(listener)
    }
}
