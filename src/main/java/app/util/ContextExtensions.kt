/*
 * Context helpers that choose the right platform call for the running API level: unit conversions,
 * colors, pending intents with a mutability flag, the vibrator, the media permission check and
 * tablet detection.
 */
package app.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Multiplies dp by the display density, so 8 dp at density 2.0 gives 16.0.
 */
fun Context.dpToPxFloat(dp: Int) = TypedValue.applyDimension(
  TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), this.resources.displayMetrics
)

/**
 * Truncates toward zero, so 1.5 dp at density 1.5 is 2.25 px and is returned as 2.
 */
fun Context.dpToPxInt(dp: Float) = TypedValue.applyDimension(
  TypedValue.COMPLEX_UNIT_DIP, dp, this.resources.displayMetrics
).toInt()

fun Context.getColorCompat(@ColorRes colorRes: Int): Int {
  // Context.getColor, which applies the theme, exists from API 23; older devices use the resources
  // call, which ignores the theme.
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    getColor(colorRes)
  } else {
    resources.getColor(colorRes)
  }
}

fun Context.getActivityPendingIntent(
  requestCode: Int = 0,
  intent: Intent,
  flags: Int = 0
): PendingIntent {
  // From API 23, FLAG_IMMUTABLE is added to the caller's flags; on earlier versions the flags pass
  // unchanged.
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    PendingIntent.getActivity(this, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
  } else {
    PendingIntent.getActivity(this, requestCode, intent, flags)
  }
}

fun Context.getBroadcastPendingIntent(
  requestCode: Int = 0,
  intent: Intent,
  flags: Int = 0
): PendingIntent {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    PendingIntent.getBroadcast(this, requestCode, intent, flags or PendingIntent.FLAG_IMMUTABLE)
  } else {
    PendingIntent.getBroadcast(this, requestCode, intent, flags)
  }
}

fun Context.getServicePendingIntent(
  requestCode: Int = 0,
  intent: Intent,
  flags: Int = 0
): PendingIntent {
  // Services get FLAG_MUTABLE instead, and only from API 31, where every pending intent must state
  // its mutability.
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    PendingIntent
      .getService(this, requestCode, intent, flags or PendingIntent.FLAG_MUTABLE)
  } else {
    PendingIntent.getService(this, requestCode, intent, flags)
  }
}

@ColorInt
fun Context.getThemeColor(@AttrRes id: Int, @ColorInt defaultColor: Int): Int {
  // Reads the single requested attribute at index 0, with defaultColor when the theme lacks it,
  // and recycles the array only after reading.
  val array = theme.obtainStyledAttributes(intArrayOf(id))
  val color = array.getColor(0, defaultColor)
  array.recycle()
  return color
}

fun Context.getVibrator(): Vibrator {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    (getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
  } else {
    getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
  }
}

fun Context.hasMediaPermission(): Boolean {
  return ContextCompat.checkSelfPermission(this, Permissions.mediaPermission()) ==
    PackageManager.PERMISSION_GRANTED
}

val Context.isTablet: Boolean
  get() {
    // Only the size bits of screenLayout matter: large or xlarge counts as a tablet.
    val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    return screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE ||
      screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE
  }

fun Context.pxToDp(px: Int): Int {
  val displayMetrics = resources.displayMetrics
  // densityDpi over 160 is the density, so 300 px at 480 dpi gives 300 / 3 = 100 dp, truncated.
  return (px / (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
}
