/*
 * Opens this app's store listing by trying a market link first. If no activity can handle that
 * link, it falls back to the web listing for the same package id.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

fun openPlayStore(activity: Activity) {
  try {
    val intent = buildStoreIntent(activity, "market://details")
    activity.startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    val intent = buildStoreIntent(activity, "https://play.google.com/store/apps/details")
    activity.startActivity(intent)
  }
}

private fun buildStoreIntent(activity: Activity, baseUrl: String): Intent {
  val link = String.format("%s?id=%s", baseUrl, activity.packageName)
  return Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
    // The listing opens in its own task and is not kept in the back stack once the user leaves it.
    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
      or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
  }
}
