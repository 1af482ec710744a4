/*
 * Returns the current window width in pixels, read from window metrics on API 30 and up and from
 * the deprecated display metrics before that.
 */
package app.util

import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

fun WindowManager.getWindowWidth(): Int {
  @Suppress("DEPRECATION")
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    currentWindowMetrics.bounds.width()
  } else {
    DisplayMetrics().also { metrics ->
      defaultDisplay.getMetrics(metrics)
    }.widthPixels
  }
}
