package app.util

import android.text.format.DateUtils

fun formatDuration(ms: Long): String {
  // Negative values are formatted by their magnitude, so no sign is ever shown.
  return if (ms >= 0) DateUtils.formatElapsedTime(ms) else DateUtils.formatElapsedTime(-ms)
}
