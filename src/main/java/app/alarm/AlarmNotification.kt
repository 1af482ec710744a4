/*
 * Reacts to alarms by posting a notification when the app is not visible, and removes that
 * notification when the app comes to the foreground. onAlarm makes the decision, and
 * showNotification builds the notification with a cancel action, a remind or repeat action and a
 * full-screen intent. Every notification is posted under one fixed id, which cancel and
 * onForeground reuse. The three actions are broadcasts limited to this package and carry the
 * ACTION_ constants, which a receiver must match.
 */
package app.alarm

import android.app.Notification
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_HIGH
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.text.format.DateUtils
import app.res.DrawableResources
import app.res.ImageResources
import app.res.PluralResources
import app.res.StringResources
import app.util.AppForegroundObserver
import app.util.ForegroundListener
import app.util.createNotificationChannel
import app.util.getActivityPendingIntent
import app.util.getBroadcastPendingIntent
import de.obtato.timebox.AlarmActivity
import de.obtato.timebox.MainActivity
import androidx.core.app.NotificationCompat
import app.log.Logger

/**
 * Shows one alarm notification, but only while the app is in the background.
 */
class AlarmNotification(
    private val context: Context,
    private val foregroundObserver: AppForegroundObserver,
    private val alarmPreferences: AlertConfig
) : ComponentInjector, ForegroundListener {

    /**
     * Fetched once at construction and shared by channel setup, notify and cancel.
     */
    private val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

    init {
        // Channel must exist before the first notify on API 26 and later.
        createChannel()
    }

    /**
     * label becomes the title and also travels in AlarmActivity's full-screen intent;
     * FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent, so the newest label
     * wins.
     */
    private fun showNotification(label: String?) {
        // Shows the moment the notification is posted, not a stored alarm time.
        val timeText = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME)

        // A new notification is built on every alarm. Tapping its body opens MainActivity and,
        // because setAutoCancel is true, also dismisses it.
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(DrawableResources.alarmNotificationIcon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, ImageResources.alarmLargeIcon))
            .setContentIntent(
                context.getActivityPendingIntent(
                    intent = MainActivity.createIntent(context)
                )
            )
            .setPriority(Notification.PRIORITY_HIGH)
            .addAction(
                DrawableResources.cancelActionIcon, context.getString(StringResources.cancelActionText),
                buildCancelIntent(context)
            )
            .setAutoCancel(true)
            .setOngoing(false)
            .setVibrate(longArrayOf(0))
            .setSound(null)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setDefaults(Notification.COLOR_DEFAULT)
            .setContentText(context.getString(StringResources.alarmTimeText, timeText))
            .setFullScreenIntent(
                context.getActivityPendingIntent(
                    0,
                    AlarmActivity.createIntent(context, label),
                    FLAG_UPDATE_CURRENT
                ),
                true
            )
            .apply {
                // REMIND shows the remind minutes, chosen through plurals. Every other
                // behaviour offers the repeat action instead.
                when (alarmPreferences.expirationBehavior) {
                    AlarmBehavior.REMIND -> {
                        // getQuantityString uses minutes twice: the second argument picks the
                        // plural form and the third fills the format argument, so 1 and 5 can
                        // yield differently worded texts.
                        val minutes = alarmPreferences.remindMinutes
                        val remindCountText = context.resources
                            .getQuantityString(PluralResources.remindCountPlural, minutes, minutes)

                        // Uses the same icon as the repeat action; only the text and the broadcast
                        // differ.
                        addAction(DrawableResources.snoozeActionIcon, remindCountText, buildRemindIntent(context))
                    }
                    else                 -> addAction(
                        DrawableResources.snoozeActionIcon, context.getString(StringResources.repeatActionText),
                        buildRepeatIntent(context)
                    )
                }
            }
            .apply {
                // Both null and empty labels fall back to the default text.
                if (label.isNullOrEmpty()) {
                    setContentTitle(context.getString(StringResources.alarmDefaultText))
                } else {
                    setContentTitle(context.getString(StringResources.alarmLabelText, label))
                }
            }.also {
                // Fixed id, so a new alarm replaces any earlier one and cancel() removes it.
                notificationManager.notify(NOTIFICATION_ID, it.build())
            }
    }

    /**
     * setPackage makes each action intent explicit to this app, so the broadcast reaches only
     * receivers inside this package.
     */
    private fun buildCancelIntent(context: Context): PendingIntent {
        val cancelIntent = Intent(ACTION_ALARM_CANCEL).setPackage(context.packageName)
        return context.getBroadcastPendingIntent(intent = cancelIntent)
    }

    /**
     * Built the same way as buildCancelIntent; only the action string differs.
     */
    private fun buildRepeatIntent(context: Context): PendingIntent {
        val repeatIntent = Intent(ACTION_ALARM_REPEAT).setPackage(context.packageName)
        return context.getBroadcastPendingIntent(intent = repeatIntent)
    }

    private fun buildRemindIntent(context: Context): PendingIntent {
        val remindIntent = Intent(ACTION_ALARM_REMIND).setPackage(context.packageName)
        return context.getBroadcastPendingIntent(intent = remindIntent)
    }

    private fun createChannel() {
        // Channels only exist from API 26. Below that nothing is created.
        if (SDK_INT >= O) {
            val channelName = context.getString(StringResources.channelName)
            notificationManager.createNotificationChannel(CHANNEL_ID, channelName, IMPORTANCE_HIGH)
        }
    }

    /**
     * Dismissing only removes the notification. Flash or sound sources are not touched.
     */
    override fun onForeground() = cancel()

    /**
     * Removes whatever is posted under NOTIFICATION_ID; when nothing is posted, the call has no
     * effect.
     */
    fun cancel() = notificationManager.cancel(NOTIFICATION_ID)

    /**
     * Uses the same API check as createChannel, since channel calls do not exist on earlier
     * versions.
     */
    fun deleteChannel() {
        if (SDK_INT >= O) {
            // Targets "timebox-alarm", which differs from CHANNEL_ID, so the channel in use is
            // left in place.
            Logger.info("Deleting obsolete alarm channel <%s>", "timebox-alarm")
            notificationManager.deleteNotificationChannel("timebox-alarm")
        }
    }

    /**
     * The foreground check runs at each alarm. The label passes through unchanged; null and empty
     * labels are handled when the title is set.
     */
    override fun onAlarm(alarm: AlarmModifier) {
        // In the foreground no notification is posted at all.
        if (foregroundObserver.isInForeground()) {
            Logger.info("Skipping alarm notification as app is in foreground")
        } else {
            Logger.debug("Showing alarm notification")

            showNotification(alarm.label)
        }
    }

    companion object {
        /**
         * Every notification here is posted to this channel. A different id would make a new
         * channel rather than reuse this one and its user settings.
         */
        private const val CHANNEL_ID = "timebox-alarm-notification"

        /**
         * Public; a receiver must match these exact strings to handle the buttons.
         */
        const val ACTION_ALARM_CANCEL = "de.example.timer.CANCEL_ALARM"
        const val ACTION_ALARM_REPEAT = "de.example.timer.REPEAT"
        const val ACTION_ALARM_REMIND = "de.example.timer.REMIND"

        /**
         * Shared by notify and cancel. Changing it leaves notifications posted under the old id
         * uncancellable.
         */
        private const val NOTIFICATION_ID = 19886
    }
}
