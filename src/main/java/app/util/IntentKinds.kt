/*
 * Sorts an incoming intent into a small int kind from the two segments of its data URI path.
 */
package app.util

import android.content.Intent

/**
 * Tells the intents MainActivity handles by their data URI: 1 for a shortcut
 * (".../shortcut/<id>", see ShortcutSpec.shortcutUrl), 2 for a timer of some seconds
 * (".../timer/<seconds>"), 0 for anything else.
 */
object IntentKinds {
  @JvmStatic
  fun kindOf(intent: Intent?): Int {
    val segments = intent?.data?.pathSegments ?: return 0
    // The path must have exactly two segments, and the second must parse as a Long. For example,
    // /timer/90 gives 2, while /timer/abc or /a/timer/90 give 0. A null intent or null data also
    // gives 0.
    if (segments.size != 2 || segments[1].toLongOrNull() == null) return 0
    return when (segments[0]) {
      "shortcut" -> 1
      "timer" -> 2
      else -> 0
    }
  }
}
