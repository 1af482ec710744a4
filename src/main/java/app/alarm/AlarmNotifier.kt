/*
 * Keeps a lock-guarded list of AlertSourceListener objects and gives subclasses notifyListeners to
 * tell each one that this source changed.
 */
package app.alarm

import app.log.Logger

abstract class AlarmNotifier: AlertSource {
    private val listeners = mutableListOf<AlertSourceListener>()

    override fun addListener(listener: AlertSourceListener) {
        synchronized(listeners) {
            // Duplicates are kept, so a listener added twice is notified twice, and removeListener
            // drops only one of the copies.
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: AlertSourceListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    protected fun notifyListeners() {
        Logger.log("Notifying %d listener(s) of %s, isAlarmPlaying=%b", listeners.size, this, this.isActive)

        // Copy under the lock so listeners can (un)register while being notified
        synchronized(listeners) { listeners.toList() }
            .forEach { it.onAlertSourceChanged(this) }
    }
}
