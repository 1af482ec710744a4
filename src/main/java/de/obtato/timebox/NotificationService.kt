/*
 * Foreground service that keeps a notification showing the running timer's state and end time,
 * refreshed once per second. ServiceStarter, a timer listener, starts the service when a timer
 * starts and the shared isRunning flag is false. onStartCommand sets the flag, goes foreground
 * with a first notification and launches the update loop on the scope built in onCreate. The loop
 * stops the service when too little time is left or the timer stays stopped or paused. onDestroy
 * clears the flag, cancels the scope's job and removes the notification.
 */
package de.obtato.timebox

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.text.format.DateUtils
import app.log.Logger
import app.res.BaseNotificationService
import app.res.SnoozeDefaults
import app.res.StyleIds
import app.util.AppForegroundObserver
import app.util.formatDuration
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationService : BaseNotificationService() {

    /**
     * Built in onCreate from a SupervisorJob on the default dispatcher; cancelling that job in
     * onDestroy ends the update loop.
     */
    private lateinit var scope: CoroutineScope
    private lateinit var job: Job
    private val exceptionHandler = NotificationErrorHandler()

    companion object {
        // Shared by the service instance and ServiceStarter: set on each start command and cleared
        // in onDestroy, so a timer start while it is true launches nothing.
        private var isRunning: Boolean = false
    }

    @Inject
    lateinit var timer: Timer

    @Inject
    lateinit var notifications: NotificationHelper

    /**
     * Starts this service when a timer has been started and the service is not running yet.
     */
    class ServiceStarter(
        private val context: Context,
        private val appForegroundObserver: AppForegroundObserver
    ) : Timer.TimerStateListener {

        override fun onTimerStarted(timer: Timer) {
            if (!isRunning) {
                Logger.d("Starting timer service...")

                val serviceIntent = Intent(context, NotificationService::class.java)

                when {
                    // From Android 12 on, starting a foreground service from the background can
                    // throw, so the failure is logged instead of crashing the app.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                        try {
                            // Starting the service might be blocked, avoid an app crash in such a case
                            context.startForegroundService(serviceIntent)
                        } catch (e: Exception) {
                            // Failed to start service for some reason... (see above)
                            Logger.e(e, "Error starting notification service for %s, is foreground=%b", timer, appForegroundObserver.isInForeground())
                        }
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        context.startForegroundService(serviceIntent)
                    }
                    else -> {
                        context.startService(serviceIntent)
                    }
                }
            }
        }
        override fun onTimerSet(timer: Timer) { /* empty */ }
        override fun onTimerPaused(timer: Timer) { /* empty */ }
        override fun onTimerStopped(timer: Timer) { /* empty */ }
    }

    override fun onCreate() {
        super.onCreate()
        job = SupervisorJob()
        scope = CoroutineScope(Dispatchers.Default + job)
    }

    override fun onDestroy() {
        Logger.d("On destroy called")
        isRunning = false
        job.cancel()
        notifications.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isRunning = true

        // Android 14 and later need a foreground service type, passed here as system exempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(NotificationHelper.NOTIFICATION_UPDATE_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED)
        } else {
            startForeground(NotificationHelper.NOTIFICATION_UPDATE_ID, buildNotification())
        }

        // Now start the update loop
        val endMillis = timer.getRunningEndMillis()
        val now = SystemClock.elapsedRealtime()
        Logger.d("On start command received, end time=%d", endMillis)

        // The end time is on the elapsedRealtime clock; with no end in the future, the service
        // stops for this start id instead of looping.
        if (endMillis > now) {
            scope.launch(exceptionHandler) {
                updateLoop()
            }
        } else {
            Logger.w("Service received onStartCommand() with end time %d (elapsed realtime=%d)", endMillis, now)
            stopSelf(startId)
        }

        // Asks the system to restart the service and redeliver the intent if the process is
        // killed.
        return START_REDELIVER_INTENT
    }

    private suspend fun updateLoop() {
        var pausedTicks = 0

        while (true) {
            val remainingSeconds = timer.remainingSeconds

            // If we run into stale data, stop the service immediately.
            if (remainingSeconds < SnoozeDefaults.getSnoozeDurationSeconds()) {
                Logger.d("%s has been stale for too long, stopping self", timer)
                stopSelf()
                return
            }

            notifications.notifyUpdate(buildContentText(), buildTimeText(remainingSeconds))
            delay(DateUtils.SECOND_IN_MILLIS)

            // Count consecutive ticks in which the timer is stopped or paused
            if (timer.isStopped() || timer.isPaused()) {
                ++pausedTicks
            } else {
                pausedTicks = 0
            }

            // Three stopped or paused ticks in a row, about three seconds, end the loop, and any
            // running tick resets the count.
            if (!job.isActive || pausedTicks >= 3) {
                Logger.d("%s has been stale for too long, stopping self", timer)
                stopSelf()
                return
            }
        }
    }

    private fun buildContentText(): String {
        // Stopped and paused timers share the paused text; a running timer shows its name only
        // when one is set.
        return if (timer.isStopped() || timer.isPaused()) {
            getString(StyleIds.res_notification_text_paused)
        } else {
            val name = timer.name
            if (!name.isNullOrEmpty()) {
                getString(StyleIds.res_notification_text_running_name, name)
            } else {
                getString(StyleIds.res_notification_text_running)
            }
        }
    }

    private fun buildTimeText(seconds: Int): String {
        val endTime = timer.getRunningEndMillis()
        // Converts the elapsedRealtime end into wall-clock time: with end 100000, elapsed now
        // 40000 and wall clock W, the shown end is W + 60000. An end of 0 shows the current time.
        val runningEndMillis = if (endTime == 0L) {
            System.currentTimeMillis()
        } else {
            endTime - SystemClock.elapsedRealtime() + System.currentTimeMillis()
        }

        val duration = formatDuration(seconds.toLong())
        val end = DateUtils.formatDateTime(this, runningEndMillis, DateUtils.FORMAT_SHOW_TIME)
        // Negative seconds mean the timer is overdue, so the overdue text is used with the same
        // end time and duration.
        return if (seconds >= 0) {
            getString(StyleIds.res_notification_text_end_time, end, duration)
        } else {
            getString(StyleIds.res_notification_text_overdue, end, duration)
        }
    }

    /**
     * Used for startForeground, so the service has a notification before the loop starts updating
     * it.
     */
    private fun buildNotification(): Notification {
        val remainingSeconds = timer.remainingSeconds
        return notifications.notifyRunning(buildContentText(), buildTimeText(remainingSeconds))
    }
}
