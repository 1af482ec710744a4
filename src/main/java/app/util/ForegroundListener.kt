/*
 * A single callback that AppForegroundObserver calls each time the app returns to the foreground.
 */
package app.util

/**
 * Told by [AppForegroundObserver] each time the app comes to the foreground.
 */
interface ForegroundListener {
  fun onForeground()
}
