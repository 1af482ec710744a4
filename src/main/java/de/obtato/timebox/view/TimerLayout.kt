/*
 * Fits the timer's text to the watch face: onLayout shrinks the remaining-time text in 2 px steps
 * while its on-screen bounds intersect the watch face circle, stops at a minimum size, then gives
 * the end-time text the same size. The fit runs once per size change, because onLayout sets
 * laidOut and onSizeChanged clears it. The starting size is read from the end-time text once and
 * cached.
 */
package de.obtato.timebox.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ViewIds
import app.util.dpToPxFloat
import app.util.intersectsCircle

class TimerLayout(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
    companion object {
        private const val STEP_SIZE_PX = 2
        private const val MIN_SIZE_DP = 24
    }

    private var laidOut = false
    private var cachedTextSize = 0f

    private val bounds = Rect()
    private val location = IntArray(2)

    private val watchFace by lazy { findWatchFaceView() }
    private val remainingTime by lazy { findRemainingTimeView() }
    private val endTime by lazy { findEndTimeView() }

    private val initialTextSize: Float
        get() {
            // cachedTextSize starts at 0, so a value below 0.1 means it has not been read yet; it
            // is read before onLayout first resizes endTime.
            if (cachedTextSize < 0.1f) {
                cachedTextSize = endTime.textSize
            }
            return cachedTextSize
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, this.left, this.top, this.right, this.bottom)

        if (laidOut)
            return

        watchFace.computeScreenBounds(bounds)
        val cx = bounds.centerX()
        val cy = bounds.centerY()
        val radius = bounds.width() / 2

        // One step is added because the do-while subtracts first, so the first size tried is the
        // initial size itself, e.g. 40 px becomes 42, then 40 is tried.
        var textSizePx = initialTextSize + STEP_SIZE_PX
        // The loop also stops once the size is no longer above this minimum, so the final size can
        // end up to one step below it.
        val minSizePx = dpToPxFloat(context, MIN_SIZE_DP)

        // Shrink the remaining time text until it fits inside the watch face circle or hits the minimum size
        do {
            textSizePx -= STEP_SIZE_PX

            remainingTime.applyTextSize(textSizePx)
            remainingTime.computeScreenBounds(bounds)

        } while (bounds.intersectsCircle(cx, cy, radius) && textSizePx > minSizePx)

        endTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)

        // This flag skips the fit on later layout passes until onSizeChanged clears it.
        laidOut = true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        laidOut = false
    }

    private fun TextView.applyTextSize(px: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
        invalidate()
        forceLayout()
        // Measure specs of 0 are UNSPECIFIED, so the measured size is the text's natural size at
        // the new text size.
        measure(0, 0)
    }

    /**
     * The screen position comes from the last layout, but the width and height come from the
     * latest measure, so the rectangle tracks each trial size.
     */
    private fun View.computeScreenBounds(rect: Rect) {
        getLocationOnScreen(location)
        rect.left = location[0] + paddingLeft
        rect.top = location[1] + paddingTop
        rect.right = location[0] + measuredWidth - paddingRight
        rect.bottom = location[1] + measuredHeight - paddingBottom
    }

    private fun findWatchFaceView(): WatchFaceView {
        return findViewById(ViewIds.watchFace)
    }

    private fun findRemainingTimeView() : TextView {
        return findViewById(ViewIds.remainingTime);
    }

    private fun findEndTimeView(): TextView {
        return findViewById(ViewIds.endTime)
    }
}
