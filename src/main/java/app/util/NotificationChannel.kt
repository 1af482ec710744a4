/*
 * Builds a notification channel with lights and vibration off and full content shown on the lock
 * screen. It then logs the channel's name and id and registers it with this manager.
 */
package app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import app.log.Logger

fun NotificationManager.createNotificationChannel(channelId: String, name: String, importance: Int) {
  NotificationChannel(channelId, name, importance).apply {
    enableLights(false)
    enableVibration(false)
    vibrationPattern = null
    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    Logger.tree.info("Creating notification channel '%s(%s)'", name, channelId)
    createNotificationChannel(this)
  }
}
