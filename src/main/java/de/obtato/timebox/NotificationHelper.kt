/*
 * Builds and posts the timer's notifications on one low-importance channel. Two lazily built
 * NotificationCompat builders share the same icons, tap intent, stop and pause broadcast actions
 * and group. The running builder makes the ongoing group summary, and the silent builder makes a
 * non-summary child. notifyRunning posts the silent child and returns the running notification for
 * the caller to use; notifyUpdate also posts that returned notification itself. The channel is
 * created in the constructor, so on Android O and later it exists before any notify call.
 */
package de.obtato.timebox

import androidx.core.app.NotificationCompat

import app.res.DrawableResources
import app.res.ImageResources
import app.res.StringResources

import app.util.createNotificationChannel
import app.util.getBroadcastPendingIntent

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

/**
 * Responsible for creating notifications.
 */
class NotificationHelper(private val context: Context) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Each builder is built on first use and then reused, so each call overwrites the title and
     * text set by the previous call.
     */
    private val runningBuilder by lazy { createRunningBuilder() }

    private val silentBuilder by lazy { createSilentBuilder() }

    /**
     * Runs at construction, so the channel is in place before the first notification is posted.
     */
    init {
        createNotificationChannel()
    }

    /**
     * Posts the silent notification and returns the running notification
     * with the same title and text.
     *
     * @param title Title of the notification.
     * @param progress Text of the notification.
     */
    fun notifyRunning(title: String?, progress: String?): Notification {
        // The silent child is posted before the running notification is built, so a caller of
        // notifyRunning gets both without posting anything itself.
        val silentNotification = buildSilentNotification(title, progress)

        notificationManager.notify(NOTIFICATION_ID, silentNotification)

        return getRunningBuilder()
            .setContentTitle(title)
            .setContentText(progress)
            .build()
    }

    /**
     * Posts both the silent and the running notification.
     *
     * @param title Title of the notification.
     * @param progress Text of the notification.
     */
    fun notifyUpdate(title: String?, progress: String?) {
        // The two ids differ, so the silent child and the running summary sit side by side in one
        // group instead of replacing each other.
        notificationManager.notify(NOTIFICATION_UPDATE_ID, notifyRunning(title, progress))
    }

    private fun buildSilentNotification(title: String?, progress: String?): Notification {
        return getSilentBuilder()
            .setContentTitle(title)
            .setContentText(progress)
            .build()
    }

    /** Removes the silent notification, which is not the service's own and stays otherwise. */
    fun cancel() = notificationManager.cancel(NOTIFICATION_ID)

    /**
     * Gives the wrapper a JVM name that stays apart from the accessor signature of the delegated
     * property.
     */
    @JvmName("runningBuilderOf")
    private fun getRunningBuilder() = runningBuilder

    @JvmName("silentBuilderOf")
    private fun getSilentBuilder() = silentBuilder

    private fun createRunningBuilder() = NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(DrawableResources.notificationIcon)
        .setLargeIcon(BitmapFactory.decodeResource(context.resources, ImageResources.launcherIcon))
        .setContentIntent(MainActivity.createShowTimerPendingIntent(context))
        .addAction(DrawableResources.stopIcon, context.getString(StringResources.stop), createStopIntent(context))
        .addAction(DrawableResources.pauseIcon, context.getString(StringResources.pause), createPauseIntent(context))
        .setGroup(GROUP)
        .setGroupSummary(true)
        .setOngoing(true)

    /**
     * setOnlyAlertOnce(false) lets each repost under the same id alert again, while the one-entry
     * pattern of 0 holds no vibration time.
     */
    private fun createSilentBuilder() = NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(DrawableResources.notificationIcon)
        .setLargeIcon(BitmapFactory.decodeResource(context.resources, ImageResources.launcherIcon))
        .setContentIntent(MainActivity.createShowTimerPendingIntent(context))
        .addAction(DrawableResources.stopIcon, context.getString(StringResources.stop), createStopIntent(context))
        .addAction(DrawableResources.pauseIcon, context.getString(StringResources.pause), createPauseIntent(context))
        .setOnlyAlertOnce(false)
        .setGroup(GROUP)
        .setVibrate(longArrayOf(0L))
        .setGroupSummary(false)

    /**
     * setPackage limits the broadcast to receivers in this app's own package.
     */
    private fun createStopIntent(context: Context) =
        context.getBroadcastPendingIntent(intent = Intent(STOP_INTENT).setPackage(context.packageName))

    private fun createPauseIntent(context: Context) =
        context.getBroadcastPendingIntent(intent = Intent(PAUSE_INTENT).setPackage(context.packageName))

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26, and older versions need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val description = context.getString(StringResources.channelName)
            notificationManager.createNotificationChannel(
                CHANNEL_ID,
                description,
                NotificationManager.IMPORTANCE_LOW
            )
        }
    }

    companion object {
        private const val NOTIFICATION_ID = 18866
        const val NOTIFICATION_UPDATE_ID = 17866

        const val CHANNEL_ID = "timebox-service"

        private const val GROUP = "timebox"

        /**
         * Receivers must filter on these exact action strings for the stop and pause buttons to
         * reach them.
         */
        const val STOP_INTENT = "de.obtato.timer.STOP"
        const val PAUSE_INTENT = "de.obtato.timer.PAUSE"
    }
}
