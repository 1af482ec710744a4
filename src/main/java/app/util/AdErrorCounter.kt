/*
 * Keeps a thread-safe running count of ad load errors in one AtomicInteger. count() reads it and
 * increment() raises it.
 */
package app.util

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the ad load errors of this process; the graph keeps one for the app.
 */
class AdErrorCounter {

  private val errors = AtomicInteger()

  fun count(): Int {
    return errors.get()
  }

  /**
   * Returns the new total, e.g. 3 after the third call, so a caller can check a threshold without
   * a second read.
   */
  fun increment(): Int {
    return errors.incrementAndGet()
  }
}
