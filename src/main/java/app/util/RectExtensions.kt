/*
 * Provides a circle-versus-rectangle hit test and a helper that sets a float rectangle to the
 * square around a point.
 */
package app.util

import android.graphics.Rect
import android.graphics.RectF
import androidx.core.math.MathUtils

fun Rect.intersectsCircle(x: Int, y: Int, r: Int): Boolean {
  if (!intersects(x - r, y - r, x + r, y + r)) {
    return false
  }

  // Clamping the centre gives the rect's nearest point: for rect 0..10, centre (15,5) and r 6 this
  // is (10,5), and distance² 25 < 36 is a hit; merely touching does not count.
  val closestX = MathUtils.clamp(x.toFloat(), left.toFloat(), right.toFloat())
  val closestY = MathUtils.clamp(y.toFloat(), top.toFloat(), bottom.toFloat())

  val distanceX = x - closestX
  val distanceY = y - closestY

  val distanceSquared = distanceX * distanceX + distanceY * distanceY

  return distanceSquared < r * r
}

inline fun RectF.setSquareAround(x: Float, y: Float, radius: Int) {
  left = x - radius
  right = x + radius
  top = y - radius
  bottom = y + radius
}
