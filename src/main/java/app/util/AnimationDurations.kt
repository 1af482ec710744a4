/*
 * Reads the platform's short, medium and long animation times from Resources as Long milliseconds.
 * It offers them under several aliases, and the @JvmStatic object gives Java callers the same
 * values.
 */
package app.util

import android.content.res.Resources

/**
 * Animation lengths from the platform's config_*AnimTime values, in milliseconds.
 */
fun shortAnimationDuration(res: Resources): Long = res.getInteger(android.R.integer.config_shortAnimTime).toLong()

fun mediumAnimationDuration(res: Resources): Long = res.getInteger(android.R.integer.config_mediumAnimTime).toLong()

fun longAnimationDuration(res: Resources): Long = res.getInteger(android.R.integer.config_longAnimTime).toLong()

/**
 * The default animation length is the medium one. Every alias below it, the extension and both
 * object methods resolve to the short one.
 */
fun animationDuration(res: Resources): Long = mediumAnimationDuration(res)

fun shortDuration(res: Resources): Long = shortAnimationDuration(res)

fun longDuration(res: Resources): Long = longAnimationDuration(res)

fun shortDelay(res: Resources): Long = shortAnimationDuration(res)

fun Resources.getDuration(): Long = shortAnimationDuration(this)

object AnimationDurations {
  @JvmStatic
  fun getDuration(res: Resources): Long = res.getDuration()

  @JvmStatic
  fun dismissDelay(res: Resources): Long = shortAnimationDuration(res)
}
