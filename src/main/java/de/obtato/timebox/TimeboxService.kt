/*
 * Keeps a running timer alive as an Android service and refreshes its notification once per
 * second. ServiceTimerListener reacts to the shared Timer: a start sends an intent carrying the
 * elapsed-realtime end time, and a pause or stop stops the service. onStartCommand sorts intents
 * into three kinds: alert intents from createAlertIntent, alarm intents from createTimerIntent,
 * and the end-time intent. The end-time intent starts the foreground notification and posts
 * TickRunnable. TickRunnable reposts itself on the main-looper Handler each second while the timer
 * runs, and onDestroy removes it.
 */
package de.obtato.timebox

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import de.obtato.timebox.alerts.Alert
import de.obtato.timebox.preferences.ContinueCountdownPreference
import de.obtato.timebox.util.TimeFormatter
import de.obtato.timer.R

/**
 * Service keeping the timer alive while it is running.
 */
class TimeboxService : Service() {

    /**
     * onStartCommand checks is_alert before is_alarm, so an intent carrying both flags is handled
     * as an alert.
     */
    companion object {

        /**
         * Returns a simple intent to trigger the timer alarm.
         */
        fun createTimerIntent(context: Context): Intent {
            return Intent(context, TimeboxService::class.java)
                    .putExtra("is_alarm", true)
        }

        /**
         * Returns an intent that can be used to schedule and manage alerts.
         */
        fun createAlertIntent(context: Context, alert: Alert): Intent {
            // The data URI contains the interval, so alert intents for different intervals are not
            // equal under Intent.filterEquals. The interval itself travels in alert_data for
            // handleAlert.
            return Intent(context, TimeboxService::class.java)
                    .putExtra("is_alert", true)
                    .putExtra("alert_data", alert.interval)
                    .setData(Uri.parse("content://alerts/${alert.interval}"))
        }
    }

    private lateinit var handler: Handler
    /**
     * A single TickRunnable instance, so the object posted by postScheduler is the same one
     * onDestroy removes.
     */
    private lateinit var scheduler: TickRunnable
    private lateinit var isContinueCountdown: ContinueCountdownPreference
    private lateinit var timer: Timer
    /**
     * Lazy, so the application cast happens only when an alert is first scheduled.
     */
    private val alertHelper by lazy { (applicationContext as TimeboxApplication).alertHelper }

    override fun onCreate() {
        super.onCreate()

        handler = Handler(Looper.getMainLooper())
        scheduler = TickRunnable()

        // Timer and preference come from the application, so the service acts on the same Timer
        // instance that ServiceTimerListener observes.
        with(application as TimeboxApplication) {
            this@TimeboxService.isContinueCountdown = this.continueCountdown
            this@TimeboxService.timer = this.timer
        }
    }

    override fun onDestroy() {
        l.a.a.a("On destroy called")
        // A tick still queued would keep updating the notification for this dead service.
        handler.removeCallbacks(scheduler)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only a still-valid end-time intent changes this to START_REDELIVER_INTENT, so the system
        // redelivers that intent if the process is killed. Alert, alarm and null intents leave the
        // service not sticky.
        var returnValue = Service.START_NOT_STICKY

        if (intent == null) {
            l.a.a.c("TimeboxService received onStartCommand() with null intent")

        } else if (intent.getBooleanExtra("is_alert", false)) {
            // A missing alert_data yields -1, which handleAlert ignores because it acts only on
            // positive times.
            val alertTime = intent.getIntExtra("alert_data", -1)

            handleAlert(alertTime)

        } else if (intent.getBooleanExtra("is_alarm", false)) {
            l.a.a.a("Received start alarm intent")

            // With continue-countdown enabled, the timer keeps running past zero after the alarm
            // is silenced; otherwise it is stopped.
            timer.silenceAlarm()

            if (!isContinueCountdown.isEnabled) {
                timer.stop()
            }

        } else {
            // A missing end_time defaults to 0, which is not later than the current
            // elapsedRealtime, so such an intent ends in stopSelf.
            val endTime = intent.getLongExtra("end_time", 0)
            l.a.a.a("On start command received, end time=%d", endTime)

            scheduler.setEndTime(endTime)

            // The notification goes into the foreground before the end-time check. A service
            // started with startForegroundService therefore still posts its notification even when
            // it stops right away.
            TimerNotification.startForeground(scheduler.buildNotificationTitle(),
                    scheduler.formatNotificationText(timer.remainingSeconds()),
                    this)

            // Try to schedule only when the time has not yet elapsed
            if (endTime > SystemClock.elapsedRealtime()) {
                postScheduler()
                returnValue = Service.START_REDELIVER_INTENT
            } else {
                l.a.a.c("TimeboxService received onStartCommand() with end time %d (elapsed realtime=%d)", endTime, SystemClock.elapsedRealtime())

                // stopSelf(startId) stops the service only if no newer start request has arrived
                // since this one.
                stopSelf(startId)
            }
        }

        return returnValue
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun postScheduler() {
        synchronized(this) {
            // The first tick runs one second after the start; TickRunnable then reposts itself.
            handler.postDelayed(scheduler, 1000L)
        }
    }

    /**
     * Alerts are dropped without logging when the time is not positive or the timer is not
     * running.
     */
    private fun handleAlert(alertTime: Int) {
        if (alertTime > 0) {
            if (timer.isRunning) {
                // Ignore alerts whose scheduled time no longer matches the remaining time of the running timer
                val timeLeft = timer.remainingSeconds()
                val tolerance = 2

                // Example with tolerance 2: time left 60 accepts alert times 58 through 62. An
                // alert for 65 fails the check because 60 + 2 < 65, so it is only logged.
                if (timeLeft - tolerance > alertTime || timeLeft + tolerance < alertTime) {
                    l.a.a.c("Alert scheduled either too late or too early, time left=%d, scheduled for=%d",
                            timeLeft, alertTime)
                } else {
                    alertHelper.scheduleAlert(alertTime)
                }
            }
        }
    }

    /**
     * Timer listener starting and stopping the service together with the timer.
     */
    class ServiceTimerListener(private val app: TimeboxApplication) : Timer.Listener {
        override fun onTimerTick(timer: Timer) {
            // Ignored, the service's scheduler updates the notification
        }

        override fun onTimerStarted(timer: Timer) {
            // Timer is started, start service to keep it alive
            val intent = Intent(app, TimeboxService::class.java)
                    .putExtra("end_time", timer.elapsedEndTime)

            // Foreground start is used only on Android O and later, and only when the app enables
            // it. onStartCommand then posts the required notification through
            // TimerNotification.startForeground.
            if (SDK_INT >= O && app.foregroundServiceEnabled) {
                l.a.a.a("Starting timer service as foreground service")
                app.startForegroundService(intent)
            } else {
                l.a.a.a("Starting timer service as regular service")
                app.startService(intent)
            }
        }

        override fun onTimerPaused(timer: Timer) {
            stopTimerService()
        }

        override fun onTimerStopped(timer: Timer) {
            stopTimerService()
        }

        /**
         * Stopping with a bare component intent lets the system call onDestroy, which cancels the
         * pending tick.
         */
        private fun stopTimerService() {
            // Timer is paused or stopped, we do not need the service any longer
            app.stopService(Intent(app, TimeboxService::class.java))
        }
    }

    /**
     * Runnable updating the notification.
     */
    inner class TickRunnable : Runnable {

        /**
         * Wall-clock time in milliseconds at which the timer reaches its end. setEndTime sets it,
         * and it is shown in the notification text.
         */
        private var startTimeMillis: Long = 0

        fun formatNotificationText(timeLeft: Int): String {
            val timeStr = TimeFormatter.format(timeLeft)
            val dateStr = DateUtils.formatDateTime(this@TimeboxService, startTimeMillis, DateUtils.FORMAT_SHOW_TIME)

            // Negative time left means the countdown has run past zero, so the exceeded text is
            // used.
            return if (timeLeft < 0) {
                getString(R.string.notification_text_exceeded, dateStr, timeStr)
            } else {
                getString(R.string.notification_text, dateStr, timeStr)
            }
        }

        fun buildNotificationTitle(): String {
            val name = timer.name()

            return if (name.isNullOrEmpty()) {
                getString(R.string.notification_title)
            } else {
                getString(R.string.notification_title_with_name, name)
            }
        }

        /**
         * Example: an elapsed end time of 90 000 ms at an elapsed now of 30 000 ms gives the
         * current wall clock plus 60 000 ms.
         */
        fun setEndTime(elapsedEndTime: Long) {
            // Convert elapsed time to wall clock
            this.startTimeMillis = System.currentTimeMillis() + (elapsedEndTime - SystemClock.elapsedRealtime())
        }

        override fun run() {
            val timeLeft = timer.remainingSeconds()

            // Rescheduling stops without a final update once time is up and continue-countdown is
            // off, or once the timer is no longer running.
            if (timeLeft > 0 || isContinueCountdown.isEnabled) {
                if (timer.isRunning) {

                    // Falling below TimerThreshold.limit() stops the timer instead of updating,
                    // which also ends the tick chain.
                    if (timeLeft < TimerThreshold.limit()) {
                        timer.stop()
                    } else {
                        TimerNotification.update(buildNotificationTitle(), formatNotificationText(timeLeft))

                        handler.postDelayed(this, 1000L)
                    }
                }
            }
        }
    }
}
