/*
 * Keeps at most one partial wake lock per instance, always acquired with a timeout of ten seconds
 * by default. Synchronized methods guard the single field. Acquiring again first releases the held
 * lock with a warning, and release does nothing when no lock is held.
 */
package app.util

import android.content.Context
import android.os.PowerManager
import app.log.Logger

open class WakeLockHolder(private val context: Context, private val tag: String) {

  private var wakeLock: PowerManager.WakeLock? = null

  @Synchronized
  open fun acquire() {
    acquireForMillis(WAKELOCK_EXPIRATION_MS)
  }

  @Synchronized
  fun acquireForMillis(expirationMs: Int) {
    if (wakeLock != null) {
      Logger.tree.warn(IllegalStateException(), "Found existing wake lock <0x%x> while trying to acquire new one", System.identityHashCode(wakeLock))
      wakeLock!!.release()
      wakeLock = null
    }

    val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager?

    if (pm != null) {
      wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag).apply {
        // Because the lock is not reference counted, one release frees it, and the timeout frees
        // it even if release is never called.
        setReferenceCounted(false)
        acquire(expirationMs.toLong())
      }
    } else {
      Logger.tree.error(Error(), "Failed to retrieve an instance of PowerManager")
    }
  }

  @Synchronized
  fun release() {
    wakeLock?.let {
      it.release()
      wakeLock = null
    }
  }

  companion object {
    private const val WAKELOCK_EXPIRATION_MS = 1000 * 10
  }
}
