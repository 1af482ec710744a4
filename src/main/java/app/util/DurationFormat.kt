/*
 * Formats second counts as elapsed time, for example 3725 as 1:02:05 and 125 as 02:05. Negative
 * counts are shown by their absolute value, without a sign.
 */
package app.util

import android.text.format.DateUtils

fun formatDuration(seconds: Long): String {
  return if (seconds >= 0) DateUtils.formatElapsedTime(seconds) else DateUtils.formatElapsedTime(-seconds)
}

fun formatDuration(seconds: Int): String = formatDuration(seconds.toLong())

/**
 * Splits seconds into hours, minutes and seconds: 3725 gives (1, 2, 5).
 */
fun splitSeconds(seconds: Long): Triple<Int, Int, Int> =
  Triple((seconds / 3600).toInt(), (seconds % 3600 / 60).toInt(), (seconds % 60).toInt())
