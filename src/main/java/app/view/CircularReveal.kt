/*
 * Builds circular reveal animators centered on a view, growing from radius 0 to half its diagonal
 * or shrinking from there back to 0.
 */
package app.view

import android.animation.Animator
import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.hypot

object CircularReveal {
    fun createShowAnimator(view: View): Animator {
        val centerX = view.width / 2
        val centerY = view.height / 2
        // Half the diagonal reaches every corner from the center; a 300 by 400 view gives
        // hypot(150, 200) = 250.
        val maxRadius = hypot(centerX.toDouble(), centerY.toDouble()).toFloat()

        return ViewAnimationUtils.createCircularReveal(
                view, centerX, centerY, 0f, maxRadius)
    }

    fun createHideAnimator(view: View): Animator {
        val centerX = view.width / 2
        val centerY = view.height / 2
        val maxRadius = hypot(centerX.toDouble(), centerY.toDouble()).toFloat()

        return ViewAnimationUtils.createCircularReveal(
                view, centerX, centerY, maxRadius, 0f)
    }
}
