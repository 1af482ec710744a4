/*
 * Application class that runs the preferences migration when the process is created and invokes
 * the injected terminator callback on terminate, while holding injected shortcut sync, history
 * scheduler and alarm notifier instances.
 */
package de.obtato.timebox

import app.alarm.AlarmNotification
import app.log.Logger
import app.prefs.PreferencesMigrator
import app.res.BaseTimeboxApplication
import app.res.SimpleCallback
import app.scheduler.Scheduler
import app.shortcuts.ShortcutSyncManager
import javax.inject.Inject

open class TimeboxApplication : BaseTimeboxApplication() {

    @Inject
    lateinit var shortcutSyncManager: ShortcutSyncManager

    @Inject
    lateinit var historyRecorder: Scheduler

    @Inject
    lateinit var alarmNotifier: AlarmNotification

    @Inject
    lateinit var terminator: SimpleCallback

    @Inject
    lateinit var preferencesMigration: PreferencesMigrator

    override fun onCreate() {
        super.onCreate()
        // The lateinit migrator must be injected by this point, or Kotlin throws on access.
        preferencesMigration.migrate()
    }

    override fun onTerminate() {
        super.onTerminate()
        Logger.d("On terminate called")
        terminator.run()
    }
}
