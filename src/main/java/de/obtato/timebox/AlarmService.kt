/*
 * Started service that reacts to two kinds of intents built by its companion: alarm intents and
 * alert intents. onStartCommand checks both flags on its own, so one intent could carry both. An
 * alarm intent tells the timer that the alarm fired and stops it unless continue mode is set. An
 * alert intent carries a time in seconds and plays the alert only if the timer is within two
 * seconds of it. The service refuses binding and is not restarted after being killed.
 */
package de.obtato.timebox

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import app.alarm.AlarmBehavior
import app.alerts.ui.Alert
import app.alerts.ui.AlertPlayer
import app.log.Logger
import app.prefs.ExpirationBehavior
import app.res.BaseAlarmService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Service that manages alarms.
 */
@AndroidEntryPoint
class AlarmService : BaseAlarmService() {

    companion object {
        private const val EXTRA_IS_ALARM = "is_alarm"
        private const val EXTRA_IS_ALERT = "is_alert"
        private const val EXTRA_DATA = "alert_data"

        fun createAlarmIntent(context: Context) : Intent {
            return Intent(context, AlarmService::class.java)
                .putExtra(EXTRA_IS_ALARM, true)
        }

        /**
         * The per-position data URI makes intents for different alerts unequal under
         * Intent.filterEquals, which ignores extras, so PendingIntents built from them stay
         * separate.
         */
        fun createAlertIntent(context: Context, alert: Alert) : Intent {
            return Intent(context, AlarmService::class.java)
                .putExtra(EXTRA_IS_ALERT, true)
                .putExtra(EXTRA_DATA, alert.position)
                .setData(Uri.parse("content://alerts/" + alert.position))
        }
    }

    @Inject
    lateinit var timer: Timer

    @Inject
    lateinit var expirationBehavior: ExpirationBehavior

    @Inject
    lateinit var alertPlayer: AlertPlayer

    /**
     * Returns `START_NOT_STICKY`.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.apply {
            if (getBooleanExtra(EXTRA_IS_ALERT, false)) {
                // A missing extra gives -1, which checkAlertTime ignores because it needs a
                // positive time.
                checkAlertTime(getIntExtra(EXTRA_DATA, -1))
            }
            if (getBooleanExtra(EXTRA_IS_ALARM, false)) {
                Logger.tree.info("Received start alarm intent")
                timer.onAlarmFired()
                if (!isContinueMode()) {
                    timer.stopAlarm()
                }
            }
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Tolerates a two-second drift between the scheduled time and the timer's remaining seconds.
     * Example: 60 seconds left plays alerts scheduled from 58 to 62; an alert at 63 is only
     * logged.
     */
    private fun checkAlertTime(alertTime: Int) {
        if (alertTime > 0 && timer.isStarted) {
            val timeLeft = timer.remainingSeconds

            if (alertTime <= timeLeft + 2 && alertTime >= timeLeft - 2) {
                alertPlayer.playAlert(alertTime)
            } else {
                Logger.tree.warn("Alert scheduled either too late or too early, time left=%d, scheduled for=%d", timeLeft, alertTime)
            }
        }
    }

    private fun isContinueMode(): Boolean {
        return expirationBehavior.getBehavior() == AlarmBehavior.CONTINUE
    }
}
