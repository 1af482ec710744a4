/*
 * Draws a countdown timer dial and lets the user set it by dragging around the dial. The outer
 * view holds the remaining seconds, the colours and the layout, and it hands drawing to one Face
 * subclass that is picked by type. Each Face draws its static parts once into a cached bitmap and
 * redraws only the changing fill or rings on every frame. invalidateLayout must run before
 * drawing, because it sizes every paint through updateForSize and clears the cache. TouchHandler
 * turns the finger angle into seconds, counts turns past 12 o'clock to reach up to three hours,
 * and reports drags through TimeUpdateListener.
 */
package de.obtato.timebox.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.VibrationEffect
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import app.log.Logger
import app.prefs.CityZone
import app.prefs.SoundHapticDescription
import app.prefs.ThemeManager
import app.res.DimenRes
import res.FontRes
import app.res.LayoutRes
import app.res.WatchFaceStyleable
import app.util.dpToPxFloat
import app.util.dpToPxInt
import app.util.formatDuration
import app.util.getColorCompat
import app.util.getThemeColor
import app.util.getVibrator
import app.util.longDuration
import app.util.setSquareAround
import app.util.shortDuration

/**
 * Draws the main timer clock face.
 */
class WatchFaceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : HiltWatchFaceView(context, attrs, defStyleAttr) {

    /**
     * Read lazily through isDarkTheme, so it must be injected before the first layout or draw.
     */
    @Inject
    lateinit var themePreference: ThemeManager

    /**
     * Its value string selects sound, haptic or both in applyFeedback.
     */
    @Inject
    lateinit var feedbackPreference: SoundHapticDescription

    /**
     * From the flat attribute; GenevaFace drops its shadow and OsloFace drops its half ticks and
     * thin strokes when it is set.
     */
    private var isFlat: Boolean

    /**
     * View-space centre of the dial, set in invalidateLayout to half the full width and height,
     * padding included; drawFace code and touch maths both use it.
     */
    var cx = 0f
    var cy = 0f
    /**
     * Side of the square dial in pixels, which is the smaller padded dimension; cached bitmaps are
     * size by size.
     */
    var size = 0

    /**
     * Fill or hour-ring colour; a change goes through setColors so that the paints and cache are
     * rebuilt.
     */
    private var primaryColor = 0
    private var secondaryColor = 0
    /**
     * Colour of the centre time label in the stroke faces while the value is not negative.
     */
    private var highlightColor = 0
    /**
     * Label colour for negative seconds, from the theme with a resource fallback.
     */
    private var negativeColor = 0
    /**
     * Used for ticks, labels and centre dots, and for the hand dot when the primary colour is
     * grey.
     */
    private var contrastColor = 0
    /**
     * Thin background circle behind the rings in ZurichFace.
     */
    private var trackColor = 0

    /**
     * Selects the Face subclass. Assigning the same value again still rebuilds while face is null,
     * so the first assignment always creates a face.
     */
    var type: CityZone = CityZone.BERLIN
        set(type) {
            if (field != type || face == null) {
                field = type
                // A new face has unset paints and radius, so the layout and bitmap cache are
                // rebuilt for it right away.
                face = createFace()
                cachedBitmap = null
                invalidateLayout(width, height)
                invalidate()
            }
        }

    /**
     * Only a real change rebuilds the layout, which re-runs updateForSize and throws away the
     * cached background.
     */
    fun setColors(primaryColor: Int, secondaryColor: Int) {
        if (this.primaryColor != primaryColor || this.secondaryColor != secondaryColor) {
            this.primaryColor = primaryColor
            this.secondaryColor = secondaryColor
            invalidateLayout(width, height)
            invalidate()
        }
    }

    /**
     * The current value in seconds; 10800 is the highest value a drag produces, and negative
     * values are drawn with negativeColor.
     */
    private var secondsLeft = 0
    /**
     * When true, onAttachedToWindow never installs the touch listener.
     */
    private var touchDisabled: Boolean

    /**
     * Alpha of the first-run hint dot, driven by the animators in playFirstRunAnimation.
     */
    private var firstRunAlpha: Int = 0

    /**
     * Text drawn under the centre by ZurichFace; only a real change triggers a redraw.
     */
    var endTime: String? = null
        set(endTime) {
            if (!field.equals(endTime, ignoreCase = false)) {
                field = endTime
                invalidate()
            }
        }

    /**
     * Text drawn above the centre by ZurichFace, shortened with an ellipsis to fit; it can also
     * come from the title attribute.
     */
    var title: String? = null
        set(title) {
            if (!field.equals(title, ignoreCase = false)) {
                field = title
                invalidate()
            }
        }

    /**
     * Called on every move and on every tap on the face while locked.
     */
    var lockInteractionListener: LockInteractionListener? = null
    var timeUpdateListener: TimeUpdateListener? = null
    /**
     * While true, drags do not change the value and go to lockInteractionListener instead.
     */
    var locked: Boolean = false
    /**
     * The degrees used in the last onDraw, compared in setSecondsLeft to skip redraws; -1 forces
     * the next one.
     */
    private var lastDrawnDegrees: Int = 0
    /**
     * View-space square that the cached bitmap is drawn into and that touches must land in.
     */
    private val faceBounds = RectF()
    /**
     * Scratch rect reused by getTextHeight so that measuring does not allocate.
     */
    private val textMeasureBounds = Rect()
    /**
     * Null until type is first assigned; while it is null onDraw draws nothing but the cache.
     */
    private var face: Face? = null
    /**
     * Created once and attached or detached with the window, so its drag state lasts across
     * gestures.
     */
    private val touchHandler = TouchHandler()
    /**
     * True from playFirstRunAnimation until the reverse rotation ends or is cancelled; touch input
     * is ignored meanwhile.
     */
    private var firstRunActive: Boolean = false
    private var lastFeedbackSeconds: Int = -1 // Feedback is applied only when the value changes
    /**
     * Background made by face.drawBackground; set to null whenever size, colours or type change so
     * that the next draw rebuilds it.
     */
    private var cachedBitmap: Bitmap? = null

    /**
     * One degree per 10 seconds, rounded up, so 3600 seconds gives 360 degrees and 95 gives
     * ceil(9.5) = 10. Zero and negative values give 0, and values above an hour give more than
     * 360, which the faces reduce with % 360.
     */
    private val dialDegrees: Int
        get() = if (secondsLeft > 0) {
            ceil(secondsLeft / 10.0).toInt()
        } else {
            0
        }

    /**
     * Picks the colour of the hand dot in GenevaFace.
     */
    private val handColor: Int
        get() {
            // Alpha is forced to full so that only the RGB channels are compared.
            val foregroundColor = ColorUtils.setAlphaComponent(primaryColor, 0xFF)
            val red = Color.red(foregroundColor)
            // Equal red, green and blue means the primary colour is grey, and a secondary tint
            // would not stand out on it, so contrastColor is used.
            return if (red == Color.green(foregroundColor) && red == Color.blue(foregroundColor)) {
                contrastColor
            } else {
                secondaryColor
            }
        }

    /**
     * Reads the styled attributes; every colour has a fallback when the attribute is absent.
     */
    init {
        // A 24dp minimum in both directions keeps a usable square when the parent gives no size.
        val defaultSize = dpToPxInt(context, 24f)
        minimumHeight = defaultSize
        minimumWidth = defaultSize

        val styleable = WatchFaceStyleable.WatchFaceView
        val typedArray = context.obtainStyledAttributes(attrs, styleable, 0, 0)
        secondsLeft = typedArray.getInteger(WatchFaceStyleable.secondsLeft, 0)
        touchDisabled = typedArray.getBoolean(WatchFaceStyleable.touchDisabled, false)
        isFlat = typedArray.getBoolean(WatchFaceStyleable.flat, false)
        primaryColor = typedArray.getColor(WatchFaceStyleable.primaryColor, -0x5500d7d8)
        secondaryColor = typedArray.getColor(WatchFaceStyleable.secondaryColor, -0x2b0000)
        trackColor = typedArray.getColor(WatchFaceStyleable.trackColor, 0x20000000)
        contrastColor = typedArray.getColor(WatchFaceStyleable.contrastColor, Color.BLACK)
        highlightColor = typedArray.getColor(WatchFaceStyleable.highlightColor, -0x76000000)
        negativeColor = getThemeColor(context, DimenRes.negativeColor, getColorCompat(context, LayoutRes.negativeFallback))
        title = typedArray.getString(WatchFaceStyleable.title)
        // The TypedArray must be recycled after the last read.
        typedArray.recycle()

        // A software layer is needed because BlurMaskFilter, used for the GenevaFace shadow, does
        // not render with hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * The when is exhaustive over CityZone, so every type maps to exactly one face.
     */
    private fun createFace(): Face {
        return when (type) {
            CityZone.BERLIN -> TickFace()
            CityZone.GENEVA -> GenevaFace()
            CityZone.MEMPHIS -> MemphisFace()
            CityZone.ORLANDO -> OrlandoFace()
            CityZone.OSLO -> OsloFace()
            CityZone.PARIS -> ParisFace()
            CityZone.ZURICH -> ZurichFace()
        }
    }

    /**
     * Builds the background once per layout and reuses it on each frame after that.
     */
    private fun drawCachedFace(canvas: Canvas) {
        // With size 0 there is nothing to allocate, so drawing waits for onSizeChanged.
        if (cachedBitmap == null && size > 0) {
            Logger.log("Redrawing watch face (this should not happen too often)")
            // The face draws into bitmap space where the dial spans 0 to size, which is why the
            // faces use a local cx of size / 2 there.
            val temp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            face?.drawBackground(Canvas(temp))

            cachedBitmap = temp
        }

        // Copied at faceBounds' top-left corner, which puts the bitmap's centre on the view's
        // centre.
        cachedBitmap?.run {
            canvas.drawBitmap(this, faceBounds.left, faceBounds.top, null)
        }
    }

    /**
     * Absolute gap between the current value and a given one; 300 against 420 gives 120.
     */
    fun getSecondsDistance(seconds: Int): Int {
        return abs(secondsLeft - seconds)
    }

    /**
     * The listener hears of the drag before the first value is applied.
     */
    fun startDrag(seconds: Int) {
        timeUpdateListener?.onDragStart()
        setSecondsLeft(seconds)
    }

    /**
     * Only reports the final value and does not change secondsLeft.
     */
    fun endDrag(seconds: Int) {
        timeUpdateListener?.onDragEnd(seconds)
    }

    /**
     * The listener is told first, then the dial is updated and redrawn if needed.
     */
    fun dragTo(seconds: Int) {
        timeUpdateListener?.onSecondsChanged(seconds)
        setSecondsLeft(seconds)
    }

    /**
     * Shows a hint: the dial sweeps forward while a dot fades in at the arc tip, the dot fades
     * out, and then the dial sweeps back to zero.
     */
    fun playFirstRunAnimation() {
        firstRunActive = true
        // Starts at full hint opacity; the increaseAlpha animator drives it from 0 to 90 over the
        // first 150 ms.
        firstRunAlpha = 90

        // 6 * 220 = 1320 seconds, or 22 minutes, swept in 1.5 s with deceleration and then
        // returned in 0.3 s with acceleration.
        val forwardRotation = ValueAnimator.ofInt(0, 6 * 220).setDuration(1500)
        val reverseRotation = ValueAnimator.ofInt(6 * 220, 0).setDuration(300)
        val increaseAlpha = ValueAnimator.ofInt(0, 90).setDuration(150)
        val decreaseAlpha = ValueAnimator.ofInt(90, 0).setDuration(150)

        forwardRotation.interpolator = DecelerateInterpolator()
        reverseRotation.interpolator = AccelerateInterpolator()

        // The rotations go through setSecondsLeft, which invalidates each time the dial degree
        // changes, so the dot redraws with them.
        forwardRotation.addUpdateListener { animation -> setSecondsLeft(animation.animatedValue as Int) }
        reverseRotation.addUpdateListener { animation -> setSecondsLeft(animation.animatedValue as Int) }
        decreaseAlpha.addUpdateListener { animation -> firstRunAlpha = animation.animatedValue as Int }
        increaseAlpha.addUpdateListener { animation -> firstRunAlpha = animation.animatedValue as Int }
        // While the dot fades out the seconds stay still, so nothing else would redraw, and an
        // explicit invalidate is needed.
        decreaseAlpha.addUpdateListener { invalidate() }
        // Ending or cancelling the last step clears firstRunActive, which hides the dot and
        // re-enables touch.
        reverseRotation.addListener(FirstRunAnimatorListener())

        val set = AnimatorSet()
        // The fade-in runs alongside the forward sweep, the fade-out starts after it, and the
        // reverse sweep waits for the fade-out to finish.
        set.play(forwardRotation).with(increaseAlpha)
        set.play(forwardRotation).before(decreaseAlpha)
        set.play(decreaseAlpha).before(reverseRotation)

        set.start()
    }

    /**
     * Animates from the current value; the listener, if given, receives the animator callbacks.
     */
    fun animateToSeconds(seconds: Int, listener: Animator.AnimatorListener?) {
        animateSeconds(secondsLeft, seconds, listener)
    }

    /**
     * Does nothing at zero or below, so in that case the listener is never called.
     */
    fun animateToZero(listener: Animator.AnimatorListener?) {
        if (secondsLeft > 0) {
            animateSeconds(secondsLeft, 0, listener)
        }
    }

    /**
     * Updates go through setSecondsLeft, so the faces redraw but TimeUpdateListener is not called.
     */
    private fun animateSeconds(fromSeconds: Int, toSeconds: Int, listener: Animator.AnimatorListener?) {
        val animator = ValueAnimator.ofInt(fromSeconds, toSeconds)

        // Changes under an hour use the short duration and larger ones use the long duration.
        if (abs(fromSeconds - toSeconds) < 3600) {
            animator.setDuration(shortDuration(resources))
        } else {
            animator.setDuration(longDuration(resources))
        }

        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { setSecondsLeft(animator.animatedValue as Int) }

        if (listener != null) {
            animator.addListener(listener)
        }

        animator.start()
    }

    /**
     * Flips the lock and returns the new state.
     */
    fun toggleLocked(): Boolean {
        locked = !locked
        return locked
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Touch is bound only while attached, and onDetachedFromWindow removes it again.
        if (!touchDisabled) {
            setOnTouchListener(touchHandler)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        setOnTouchListener(null)
    }

    /**
     * Layering order is the cached background, then the value-dependent face, then the first-run
     * dot on top.
     */
    override fun onDraw(canvas: Canvas) {
        drawCachedFace(canvas)

        // Read once so that the face and the hint dot use the same angle in this frame.
        val degrees = dialDegrees
        face?.drawFace(canvas, degrees)

        if (firstRunActive && firstRunAlpha > 0) {
            firstRunExperiencePaint.alpha = firstRunAlpha
            // Just inside the edge: for size 400 the radius is 200 * 0.9 = 180.
            val dotRadiusOutside = (size / 2 * 0.9f).toInt()
            // The angle is in degrees here, not seconds. An offset of -88
            // instead of -90 places the dot just clockwise of 12 o'clock, and it follows the edge
            // of the arc as the value grows.
            val x = (cx + dotRadiusOutside * cos(Math.toRadians((degrees - 88).toDouble()))).toInt()
            val y = (cy - dotRadiusOutside * -sin(Math.toRadians((degrees - 88).toDouble()))).toInt()

            // Two circles share the same translucent paint, so the inner one shows darker where
            // they overlap.
            canvas.drawCircle(x.toFloat(), y.toFloat(), size / 7f, firstRunExperiencePaint)
            canvas.drawCircle(x.toFloat(), y.toFloat(), size / 10f, firstRunExperiencePaint)
        }

        // setSecondsLeft compares against this to skip frames where the angle did not change.
        lastDrawnDegrees = degrees
    }

    /**
     * super measures first and the result is then cut down to a square. For example, 500 by 300
     * with no padding becomes 300 by 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Select the smallest dimension and make the view square
        val size = min(measuredWidth - paddingLeft - paddingRight,
                measuredHeight - paddingTop - paddingBottom)

        setMeasuredDimension(paddingLeft + size + paddingRight,
                size + paddingTop + paddingBottom)
    }

    /**
     * Every size change rebuilds the layout and drops the cached background.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidateLayout(w, h)
    }

    /**
     * Zero prints as "60" so that the top mark reads 60.
     */
    private fun formatLabel(seconds: Int): String {
        return String.format("%d", if (seconds == 0) 60 else seconds)
    }

    /**
     * Height of the glyph bounds of "0", used as a digit height for vertical centring.
     */
    private fun getTextHeight(paint: Paint): Int {
        paint.getTextBounds("0", 0, 1, textMeasureBounds)
        return textMeasureBounds.height()
    }

    /**
     * Recomputes size and centre, resizes the current face, and forces both a new background
     * bitmap and a new redraw.
     */
    private fun invalidateLayout(w: Int, h: Int) {
        Logger.log("Invalidating parameters, this will result in a full watch face redraw")

        // For 400 by 300 with no padding, size is 300.
        size = min(w - paddingLeft - paddingRight, h - paddingTop - paddingBottom)
        // The centre uses the full width and height; with equal padding on each side this is also
        // the padded centre.
        cx = w / 2f
        cy = h / 2f
        faceBounds.setSquareAround(cx, cy, size shr 1)
        // Faces compute their radius, bounds and stroke widths from this size and from cx and cy,
        // so those must be set first.
        face?.updateForSize(size)
        lastDrawnDegrees = -1
        cachedBitmap = null
    }

    /**
     * Stores the value and decides whether a redraw is needed.
     */
    fun setSecondsLeft(secondsLeft: Int) {
        this.secondsLeft = secondsLeft

        // Skips the redraw while the value stays inside the same 10-second step; for example, 91
        // to 99 all map to 10. invalidateLayout sets lastDrawnDegrees to -1, so the first update
        // after a layout change always redraws.
        if (dialDegrees != lastDrawnDegrees || type.hasRemainingTimeOnFace()) {
            // When the type reports hasRemainingTimeOnFace, every change redraws, because the face
            // also shows the value as text.
            invalidate()
        }
    }

    /**
     * Used once when a drag first hits the three-hour limit.
     */
    fun vibrate() {
        if (vibrator.hasVibrator()) {
            // From Android Q a predefined click effect is used; older releases get a plain 100 ms
            // pulse.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
            } else {
                vibrator.vibrate(100L)
            }
        }
    }

    /**
     * Ticks only when the snapped value changes, so movement within the same half minute or minute
     * stays silent.
     */
    private fun applyFeedback(seconds: Int) {
        if (lastFeedbackSeconds != seconds) {
            lastFeedbackSeconds = seconds

            // "hap_snd" enables both the sound and the haptic tick.
            val soundMode = feedbackPreference.value
            if (soundMode == "sound" || soundMode == "hap_snd") {
                playSoundEffect(SoundEffectConstants.CLICK)
            }

            val hapticMode = feedbackPreference.value
            if (hapticMode == "haptic" || hapticMode == "hap_snd") {
                performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            }
        }
    }

    /**
     * Keeps tick strokes from going thinner than minWidth on small dials.
     */
    private fun applyStrokeWidth(paint: Paint, width: Float) {
        paint.strokeWidth = max(width, minWidth)
    }

    /**
     * Represents a watch face of a timer clock that can be drawn on a canvas.
     */
    private abstract inner class Face {
        /**
         * Dial bounds in view space, set by the subclasses in updateForSize and used for the arcs.
         */
        protected val bounds = RectF()
        /**
         * Dial radius in pixels, from getFaceRadius in the subclasses.
         */
        protected var radius = 0

        /**
         * Draws into the size by size bitmap that drawCachedFace caches, using bitmap coordinates.
         */
        abstract fun drawBackground(canvas: Canvas)

        /**
         * Called from invalidateLayout before any drawing; sets radius, bounds, stroke widths and
         * colours.
         */
        abstract fun updateForSize(size: Int)

        /**
         * Called on every onDraw in view coordinates; degrees comes from dialDegrees.
         */
        abstract fun drawFace(canvas: Canvas, degrees: Int)
    }

    /**
     * Read on first use and kept for the life of the view.
     */
    private val isDarkTheme by lazy { themePreference.isNightActive }
    /**
     * Created on first use; the alpha is set on each draw from firstRunAlpha.
     */
    private val firstRunExperiencePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getThemeColor(context, DimenRes.firstRunColor, -0x199e9e9f)
        }
    }
    /**
     * 1dp in pixels, never below one pixel; the floor for thin strokes and a step for several
     * offsets.
     */
    private val minWidth by lazy {
        max(dpToPxFloat(context, 1), 1f)
    }

    private val vibrator by lazy { getVibrator(context) }

    /**
     * Told when the user interacts while locked is true.
     */
    interface LockInteractionListener {
        fun onLockedTap(watchFaceView: WatchFaceView)
    }

    /**
     * Receives the drag values: start, each new snapped value, and the final value.
     */
    interface TimeUpdateListener {
        fun onSecondsChanged(seconds: Int)

        fun onDragStart()

        fun onDragEnd(seconds: Int)
    }

    /**
     * Sixty radial ticks with a longer tick every five seconds, over a pie-slice fill.
     */
    private inner class TickFace : ArcFace() {
        private val majorTickPaint: Paint
        private val minorTickPaint: Paint

        init {
            majorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            minorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
        }

        /**
         * The canvas is rotated 6 degrees around the bitmap centre after each tick, so 60 steps
         * bring it back to the start.
         */
        override fun drawBackground(canvas: Canvas) {
            // Minor and major tick lengths; for size 340, cmed is 13.6 and cmax is 40.
            val cmed = size / 25f
            val cmax = size / 8.5f
            val cx = size / 2f
            val majorTickPaint = majorTickPaint
            val minorTickPaint = minorTickPaint

            for (second in 0..59) {
                if (second % 5 == 0) {
                    canvas.drawLine(cx, 0f, cx, cmax, majorTickPaint)
                } else {
                    canvas.drawLine(cx, 0f, cx, cmed, minorTickPaint)
                }
                canvas.rotate(6f, cx, cx)
            }
        }

        /**
         * super sets radius and bounds first; the stroke widths then scale with size and never
         * fall below minWidth.
         */
        override fun updateForSize(size: Int) {
            super.updateForSize(size)
            applyStrokeWidth(majorTickPaint, size / 33f)
            majorTickPaint.color = this@WatchFaceView.contrastColor
            applyStrokeWidth(minorTickPaint, size / 83f)
            minorTickPaint.color = this@WatchFaceView.contrastColor
        }

        /**
         * A small centre dot scaled to the dial.
         */
        override fun getCenterDotRadius(size: Int): Float {
            return size / 50f
        }
    }

    /**
     * Ring face with a drop shadow behind the track, a glowing dot at the tip, and the remaining
     * time as text.
     */
    private inner class GenevaFace : StrokeFace() {
        private val shadowPaint: Paint
        /**
         * The "+N" hours label grows from baseTextSize by at most textSizeStep.
         */
        private var baseTextSize: Float = 0f
        private var textSizeStep: Float = 0f
        private var labelOffset: Int = 0
        private var labelHeight: Int = 0

        init {
            shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
        }

        /**
         * When not flat, a blurred grey copy sits slightly below the outline so that it looks
         * raised.
         */
        override fun drawBackground(canvas: Canvas) {
            val cx = size / 2f

            if (isFlat) {
                canvas.drawCircle(cx, cx, radius.toFloat(), outlinePaint)
            } else {
                canvas.drawCircle(cx, cx + 0.1f * outlinePaint.strokeWidth, radius.toFloat(), shadowPaint)
                canvas.drawCircle(cx, cx, radius.toFloat(), outlinePaint)
            }
        }

        /**
         * super draws the rings; then the tip dot is drawn at the top of the bounds with the
         * canvas rotated by degrees, so it follows the arc end.
         */
        override fun drawFace(canvas: Canvas, degrees: Int) {
            super.drawFace(canvas, degrees)

            // save and restore keep the rotation from affecting the text drawn below.
            canvas.save()
            canvas.rotate(degrees.toFloat(), this@WatchFaceView.cx, cy)
            val strokeWidth = outlinePaint.strokeWidth / 2
            val color = dotPaint.color
            canvas.drawCircle(this@WatchFaceView.cx, bounds.top, strokeWidth, dotPaint)
            // Two wider, fainter halos form the glow; the original colour is put back so that the
            // next frame starts the same.
            dotPaint.color = ColorUtils.setAlphaComponent(color, 100)
            canvas.drawCircle(this@WatchFaceView.cx, bounds.top, strokeWidth * 1.75f, dotPaint)
            dotPaint.color = ColorUtils.setAlphaComponent(color, 50)
            canvas.drawCircle(this@WatchFaceView.cx, bounds.top, strokeWidth * 2.75f, dotPaint)
            dotPaint.color = color
            canvas.restore()

            // The colour switches to negativeColor for negative values.
            labelPaint.color = if (secondsLeft < 0) negativeColor else highlightColor
            // Only the part within the current hour is shown here; whole hours are shown by the
            // "+N" line below. labelHeight holds the digit height, so adding half of it centres the
            // text vertically on cy.
            canvas.drawText(formatDuration(secondsLeft % 3600), this@WatchFaceView.cx, cy + (labelHeight shr 1), labelPaint)

            // The hours line is shown only at one hour or more, in either sign.
            val absSecondsLeft = abs(secondsLeft)
            if (absSecondsLeft >= 3600) {
                // The size grows over the first half hour past each hour boundary and then stays
                // fixed; for example, 4500 seconds gives 900 / 1800 = half a step.
                val textSize = baseTextSize + min((absSecondsLeft - 3600).toFloat() / 1800 * textSizeStep, textSizeStep)
                val previousTextSize = labelPaint.textSize
                labelPaint.textSize = textSize
                // Values from 3600 to 7199 give 1, exactly 10800 gives 3, and the other values
                // give 2.
                val hours = if (absSecondsLeft == 10800) 3 else if (absSecondsLeft < 7200) 1 else 2
                canvas.drawText(String.format("+%d", hours), this@WatchFaceView.cx, this@WatchFaceView.cy + labelHeight * 1.2f, labelPaint)
                // The text size is put back so that the main label keeps its size on the next
                // frame.
                labelPaint.textSize = previousTextSize
            }
        }

        /**
         * StrokeFace.updateForSize runs first; this then sets widths and colours for the Geneva
         * rings.
         */
        override fun updateForSize(size: Int) {
            super.updateForSize(size)

            val iconStroke = getStrokeWidth(size)
            outlinePaint.strokeWidth = iconStroke
            // In light mode the track is the primary colour at low alpha blended onto white, so it
            // matches the fill.
            outlinePaint.color = if (isDarkTheme) -0xcfcfd0 else ColorUtils.compositeColors(ColorUtils.setAlphaComponent(primaryColor, 36), Color.WHITE)
            hourPaint.strokeWidth = iconStroke
            hourPaint.color = primaryColor
            minutePaint.strokeWidth = iconStroke
            secondPaint.strokeWidth = iconStroke
            dotPaint.color = handColor

            // The shadow is black on dark themes and grey on light ones, with a blur that scales
            // with minWidth.
            shadowPaint.color = if (isDarkTheme) Color.BLACK else Color.GRAY
            shadowPaint.strokeWidth = 0.9f * iconStroke
            shadowPaint.maskFilter = BlurMaskFilter(minWidth * 9, BlurMaskFilter.Blur.NORMAL)

            // The base size of the "+N" label and the growth it can add, both as fractions of
            // size.
            baseTextSize = size / 30f
            textSizeStep = size / 18f
            labelOffset = (-size / 4 + labelTextPaint.textSize * 0.8f).toInt()
            // The main time text is about a quarter of the dial wide; its digit height is measured
            // after the size is set.
            labelPaint.textSize = size / 3.6f
            labelHeight = getTextHeight(labelPaint)
        }

        /**
         * For size 480 the stroke is 20px, which StrokeFace.getFaceRadius uses to keep the ring
         * inside the bitmap.
         */
        override fun getStrokeWidth(size: Int): Float {
            return size / 24f
        }
    }

    /**
     * Tick face with numbers every five seconds; the numbers on the lower half are turned so they
     * read upright.
     */
    private inner class MemphisFace : ArcFace() {
        private val majorTickPaint: Paint
        private val minorTickPaint: Paint
        private val labelPaint: Paint
        private var labelHeight: Int = 0

        init {
            majorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            minorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                isFakeBoldText = true
                textAlign = Paint.Align.CENTER
                typeface = ResourcesCompat.getFont(this@WatchFaceView.context, FontRes.faceFont)
            }
        }

        /**
         * Draws ticks and numbers in one pass while rotating the canvas 6 degrees per second.
         */
        override fun drawBackground(canvas: Canvas) {
            val cmed = size / 25f
            val cmax = size / 8.5f
            val cx = size / 2f
            val majorTickPaint = majorTickPaint
            val minorTickPaint = minorTickPaint
            val labelPaint = labelPaint
            // Half the digit height, used to find the vertical centre of a number whose baseline
            // is at cmax.
            val labelCenterHeight = labelHeight / 2f

            for (second in 0..59) {
                if (second % 5 == 0) {
                    canvas.drawLine(cx, 0f, cx, cmed, majorTickPaint)

                    // Marks 20 to 40 sit on the lower half, where a label that only rotates with
                    // the canvas would appear upside down.
                    if (20 <= second && second < 41) {
                        canvas.save()

                        // Turns the number 180 degrees about its own centre, which is on the tick
                        // axis at its mid-height.
                        canvas.rotate(180f, cx, cmax - labelCenterHeight)
                        canvas.drawText(formatLabel(second), cx, cmax, labelPaint)

                        canvas.restore()
                    } else {
                        canvas.drawText(formatLabel(second), cx, cmax, labelPaint)
                    }
                } else {
                    canvas.drawLine(cx, 0f, cx, cmed, minorTickPaint)
                }
                canvas.rotate(6f, cx, cx)
            }
        }

        /**
         * Strokes, label size and digit height all follow size; the stroke widths never fall below
         * minWidth.
         */
        override fun updateForSize(size: Int) {
            super.updateForSize(size)

            applyStrokeWidth(majorTickPaint, size / 40f)
            majorTickPaint.color = this@WatchFaceView.contrastColor
            applyStrokeWidth(minorTickPaint, size / 90f)
            minorTickPaint.color = this@WatchFaceView.contrastColor
            labelPaint.color = this@WatchFaceView.contrastColor
            labelPaint.textSize = size / 17f
            labelHeight = getTextHeight(labelPaint)
        }

        override fun getCenterDotRadius(size: Int): Float {
            return size / 60f
        }
    }

    /**
     * Tick face with a coloured, numbered dot at each five-second mark, drawn above the fill.
     */
    private inner class OrlandoFace : ArcFace() {
        private val labelPaint: Paint
        private val dotFillPaint: Paint
        private val dotColorPaint: Paint
        /**
         * Holds the coloured dots and numbers; it is drawn after the fill in drawFace, so the fill
         * never covers them.
         */
        private var faceBitmap: Bitmap? = null
        private var labelHeight: Int = 0

        /**
         * Twelve colour resources, one for each five-second mark in order.
         */
        private val dotColorRes by lazy {
            intArrayOf(LayoutRes.dotColor1, LayoutRes.dotColor2, LayoutRes.dotColor3, LayoutRes.dotColor4, LayoutRes.dotColor5, LayoutRes.dotColor6, LayoutRes.dotColor7, LayoutRes.dotColor8, LayoutRes.dotColor9, LayoutRes.dotColor10, LayoutRes.dotColor11, LayoutRes.dotColor12)
        }

        init {
            dotFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
            dotColorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
            labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                isFakeBoldText = true
                textAlign = Paint.Align.CENTER
                typeface = ResourcesCompat.getFont(this@WatchFaceView.context, FontRes.faceFont)
            }
        }

        /**
         * Draws the ticks into the cached background and rebuilds faceBitmap with the dots.
         */
        override fun drawBackground(canvas: Canvas) {
            val cmed = size / 26f
            val cmax = size / 16f
            val cx = size / 2f
            val dotFillPaint = dotFillPaint
            val dotColorPaint = dotColorPaint
            val labelPaint = labelPaint
            // Half the digit height, which moves the baseline so that the number is centred on its
            // dot.
            val labelOffset = labelHeight / 2f
            val dotRadius = labelHeight * 1.3f
            // The dots sit inside the ticks, 2.2 tick lengths from the edge.
            val dotCenterY = cmax * 2.2f
            // Oval for the major tick, cmax tall and about cmax / 2.4 wide, centred on the axis.
            val fillRect = RectF()
            fillRect.top = 0f
            fillRect.bottom = cmax
            val halfRectWidth = cmax / 4.8f
            fillRect.left = cx - halfRectWidth
            fillRect.right = cx + halfRectWidth

            // Small oval for the minor ticks, pushed slightly in from the edge.
            val tmin = cmed / 4.8f
            val tl = RectF()
            tl.top = tmin
            tl.bottom = cmed + tmin
            tl.left = cx - tmin
            tl.right = cx + tmin

            // A new bitmap is made on each background rebuild, at the same size as the cached
            // background.
            faceBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val bitmapCanvas = Canvas(faceBitmap!!)
            var colorIndex = 0

            for (second in 0..59) {
                if (second % 5 == 0) {
                    // dotColorRes has one entry per 5-second mark, 12 in all, and colorIndex advances
                    // only on those marks.
                    dotColorPaint.color = getColorCompat(context, dotColorRes[colorIndex])
                    bitmapCanvas.drawCircle(cx, dotCenterY, dotRadius, dotColorPaint)

                    bitmapCanvas.save()
                    // The canvas has already turned second * 6 degrees, so turning back by the
                    // same amount about the dot keeps each number upright.
                    bitmapCanvas.rotate(second * -6f, cx, dotCenterY)
                    bitmapCanvas.drawText(formatLabel(second), cx, dotCenterY + labelOffset, labelPaint)
                    bitmapCanvas.restore()

                    // The major tick goes into the cached background, not into faceBitmap.
                    canvas.drawOval(fillRect, dotFillPaint)
                    colorIndex++
                } else {
                    canvas.drawOval(tl, dotFillPaint)
                }
                // Both canvases turn together so that the ticks and the dots stay lined up.
                canvas.rotate(6f, cx, cx)
                bitmapCanvas.rotate(6f, cx, cx)
            }
        }

        /**
         * The fill is drawn first and the dots are laid on top. drawCachedFace runs drawBackground
         * before this in onDraw, so faceBitmap exists once size is positive.
         */
        override fun drawFace(canvas: Canvas, degrees: Int) {
            super.drawFace(canvas, degrees)
            // Same placement as the cached background, so the two bitmaps line up.
            faceBitmap?.run { canvas.drawBitmap(this, faceBounds.left, faceBounds.top, null) }
        }

        /**
         * The label colour is chosen for contrast on the dots: black on dark themes and white on
         * light ones.
         */
        override fun updateForSize(size: Int) {
            super.updateForSize(size)

            dotFillPaint.color = contrastColor
            // Label and digit height are set here because drawBackground uses them for the dot
            // size.
            labelPaint.color = if (isDarkTheme) Color.BLACK else Color.WHITE
            labelPaint.textSize = size / 19f
            labelHeight = getTextHeight(labelPaint)
        }

        override fun getCenterDotRadius(size: Int): Float {
            return size / 50f
        }

    }

    /**
     * Fine dial with 300 marks at 1.2 degrees, between two rings, with the numbers upright.
     */
    private inner class OsloFace : ArcFace() {
        private val majorTickPaint: Paint
        private val minorTickPaint: Paint
        private val labelPaint: Paint
        private val ringPaint: Paint
        private var labelHeight: Int = 0

        init {
            majorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            minorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                isFakeBoldText = true
                textAlign = Paint.Align.CENTER
                typeface = ResourcesCompat.getFont(this@WatchFaceView.context, FontRes.faceFont)
            }
        }

        /**
         * Each step is 12 seconds of an hour: 300 steps times 1.2 degrees is 360.
         */
        override fun drawBackground(canvas: Canvas) {
            // For size 420 the ticks are 20px long and the half ticks 10px.
            val tickLength = size / 21f
            val halfTickLength = tickLength / 2
            val cx = size / 2f
            val majorTickPaint = majorTickPaint
            val minorTickPaint = minorTickPaint
            val labelPaint = labelPaint
            val labelOffset = labelHeight / 2f
            // Ticks start one minWidth in, so they do not run past the outer ring's stroke.
            val r = minWidth
            val labelCenterY = tickLength * 2.5f
            val flat = isFlat

            // The outer ring sits just inside the edge and the inner ring is at the tick ends, so
            // the ticks span the gap between them.
            canvas.drawCircle(cx, cx, cx - ringPaint.strokeWidth, ringPaint)
            canvas.drawCircle(cx, cx, cx - tickLength, ringPaint)

            for (second in 0 until 300) {
                // Every 25th step is 30 degrees, the five-minute mark; label is then 0, 5, 10 and
                // so on, and 0 prints as 60.
                if (second % 25 == 0) {
                    val label = second / 5
                    canvas.save()
                    // Cancels the label * 6 degrees of rotation so far, about the number's centre,
                    // so each number stays upright.
                    canvas.rotate(label * -6f, cx, labelCenterY)
                    canvas.drawText(formatLabel(label), cx, labelCenterY + labelOffset, labelPaint)
                    canvas.restore()

                    canvas.drawLine(cx, r, cx, tickLength, majorTickPaint)
                } else if (second % 5 == 0) {
                    canvas.drawLine(cx, r, cx, tickLength, minorTickPaint)
                } else if (!flat) {
                    // Half ticks mark the steps between whole minutes and are left out on flat
                    // faces.
                    canvas.drawLine(cx, r, cx, halfTickLength, minorTickPaint)
                }
                canvas.rotate(1.2f, cx, cx)
            }
        }

        /**
         * Stroke widths are fixed multiples of minWidth, not fractions of size, so they stay
         * hairline at any size.
         */
        override fun updateForSize(size: Int) {
            super.updateForSize(size)

            majorTickPaint.strokeWidth = if (isFlat) minWidth else 3 * minWidth
            majorTickPaint.color = contrastColor
            minorTickPaint.strokeWidth = minWidth
            minorTickPaint.color = contrastColor
            ringPaint.color = contrastColor
            ringPaint.strokeWidth = if (isFlat) minWidth else 2 * minWidth
            labelPaint.color = contrastColor
            labelPaint.textSize = size / 12f
            labelHeight = getTextHeight(labelPaint)
        }

        /**
         * The fill shrinks by one minWidth on each side so it stays inside the outer ring.
         */
        override fun getFaceRadius(size: Int): Int {
            return (size - (minWidth * 2).toInt()) shr 1
        }

        override fun getCenterDotRadius(size: Int): Float {
            return size / 70f
        }
    }

    /**
     * Sixty ticks with short ticks at the quarters and longer ticks in between, plus four numbers.
     */
    private inner class ParisFace : ArcFace() {
        private val majorTickPaint: Paint
        private val minorTickPaint: Paint
        private val labelPaint: Paint
        private var labelHeight: Int = 0

        init {
            majorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            minorTickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textScaleX = 0.9f
                textAlign = Paint.Align.CENTER
                typeface = ResourcesCompat.getFont(this@WatchFaceView.context, FontRes.faceFont)
            }
        }

        /**
         * The four numbers are drawn after the loop, when 60 turns of 6 degrees have returned the
         * canvas to its start.
         */
        override fun drawBackground(canvas: Canvas) {
            val cmed = size / 30f
            val cmax = size / 7.3f
            val cx = size / 2f
            val majorTickPaint = majorTickPaint
            val minorTickPaint = minorTickPaint
            val labelPaint = labelPaint

            for (second in 0..59) {
                if (second % 5 == 0) {
                    // The quarter positions get the short tick because the numbers sit there.
                    if (second == 0 || second == 15 || second == 30 || second == 45) {
                        canvas.drawLine(cx, 0f, cx, cmed, minorTickPaint)
                    } else {
                        canvas.drawLine(cx, 0f, cx, cmax, majorTickPaint)
                    }
                } else {
                    canvas.drawLine(cx, 0f, cx, cmed, minorTickPaint)
                }
                canvas.rotate(6f, cx, cx)
            }

            // Half the digit height centres the side numbers vertically on the middle line.
            val labelCenterHeight = labelHeight / 2f
            val labelOffset = cmed / 2f
            // 0 prints as 60 at the top, with its baseline at the long tick length.
            canvas.drawText(formatLabel(0), cx, cmax, labelPaint)
            // The right and left numbers move in by half the short tick length so they clear the
            // ticks.
            canvas.drawText(formatLabel(15), size - cmax + labelOffset, cx + labelCenterHeight, labelPaint)
            // The bottom number's baseline is one digit height below the tick end so that the text
            // sits above the edge.
            canvas.drawText(formatLabel(30), cx, size - cmax + labelHeight, labelPaint)
            canvas.drawText(formatLabel(45), cmax - labelOffset, cx + labelCenterHeight, labelPaint)
        }

        /**
         * Tick strokes never fall below minWidth; the numbers are 8.5% of size.
         */
        override fun updateForSize(size: Int) {
            super.updateForSize(size)

            applyStrokeWidth(majorTickPaint, size / 120f)
            majorTickPaint.color = contrastColor
            applyStrokeWidth(minorTickPaint, size / 180f)
            minorTickPaint.color = contrastColor
            labelPaint.textSize = size * 0.085f
            labelPaint.color = contrastColor
            labelHeight = getTextHeight(labelPaint)
        }

        override fun getCenterDotRadius(size: Int): Float {
            return size / 75f
        }
    }

    /**
     * Rounded rings with a light dot at the tip and the time, title and end time in the centre.
     */
    private inner class ZurichFace : StrokeFace() {
        private var hoursTextSize: Float = 0.toFloat()
        private var minutesTextSize: Float = 0.toFloat()
        private var hourDotRadius: Float = 0.toFloat()
        private var titleOffset: Int = 0
        private var endTimeOffset: Int = 0
        private val hourDotPaint: Paint

        init {
            hourDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
            // Round caps give the ring arcs rounded ends.
            hourPaint.strokeCap = Paint.Cap.ROUND
            minutePaint.strokeCap = Paint.Cap.ROUND
            secondPaint.strokeCap = Paint.Cap.ROUND
        }

        /**
         * Draws only the thin track circle, which stays behind the rings.
         */
        override fun drawBackground(canvas: Canvas) {
            val cx = size / 2f
            canvas.drawCircle(cx, cx, radius.toFloat(), outlinePaint)
        }

        /**
         * Uses the outer cx and cy here, because drawing happens in view space.
         */
        override fun drawFace(canvas: Canvas, degrees: Int) {
            super.drawFace(canvas, degrees)

            // At zero or below the arc has no length, so a dot in the hour colour marks 12
            // o'clock.
            if (secondsLeft <= 0) {
                val strokeWidth = hourPaint.strokeWidth / 2
                canvas.drawCircle(cx, bounds.top, strokeWidth, dotPaint)
            }


            // Rotating by degrees puts the tip dot at the end of the current arc.
            canvas.save()
            canvas.rotate(degrees.toFloat(), cx, cy)
            canvas.drawCircle(cx, bounds.top, hourDotRadius, hourDotPaint)
            canvas.restore()

            // The colour switches to negativeColor for negative values.
            labelPaint.color = if (secondsLeft < 0) negativeColor else highlightColor
            // From an hour up, in either sign, the smaller text size is used so that the longer
            // text fits.
            labelPaint.textSize = if (abs(secondsLeft) >= 3600) hoursTextSize else minutesTextSize
            // Measured after the text size changes, because the two sizes give different heights.
            val labelHeight = getTextHeight(labelPaint)
            canvas.drawText(formatDuration(secondsLeft), cx, cy + (labelHeight shr 1), labelPaint)

            title?.let {
                // The title is cut with an ellipsis to two thirds of the dial width.
                val text = TextUtils.ellipsize(it, labelTextPaint, this@WatchFaceView.size / 1.5f, TextUtils.TruncateAt.END)
                canvas.drawText(text.toString(), bounds.centerX(), bounds.centerY() - titleOffset, labelTextPaint)
            }

            // The end time is drawn below the centre at endTimeOffset, with the same paint as the
            // title.
            endTime?.let { canvas.drawText(it, bounds.centerX(), bounds.centerY() + endTimeOffset, labelTextPaint) }
        }

        /**
         * The outline is narrowed to a fifth of the ring width after super sets it.
         */
        override fun updateForSize(size: Int) {
            super.updateForSize(size)

            val iconStroke = getStrokeWidth(size)
            outlinePaint.strokeWidth = 0.2f * iconStroke
            outlinePaint.color = trackColor
            hourPaint.strokeWidth = iconStroke
            // The primary colour is laid on dark grey or white and made fully opaque, so
            // translucent primaries still give a solid ring.
            hourPaint.color = ColorUtils.setAlphaComponent(ColorUtils.compositeColors(primaryColor, if (isDarkTheme) Color.DKGRAY else Color.WHITE), 0xFF)
            // The inner rings are 2 minWidth narrower, so the hour ring shows around them where
            // they overlap.
            minutePaint.strokeWidth = iconStroke - 2 * minWidth
            secondPaint.strokeWidth = minutePaint.strokeWidth
            hourDotPaint.color = ColorUtils.setAlphaComponent(if (isDarkTheme) Color.BLACK else Color.WHITE, 205)
            // The tip dot fills 80% of the ring width.
            hourDotRadius = iconStroke / 2f * 0.8f
            dotPaint.color = hourPaint.color

            // The title sits a quarter of size above the centre minus most of one text line; the
            // end time sits below by a quarter plus a little.
            val labelOffset = (size / 4).toFloat()
            titleOffset = (labelOffset - labelTextPaint.textSize * 0.8f).toInt()
            endTimeOffset = (labelOffset + labelTextPaint.textSize * 0.3f).toInt()
            minutesTextSize = size / 3.6f
            hoursTextSize = size / 4.4f
        }

        override fun getStrokeWidth(size: Int): Float {
            return size / 22f
        }
    }

    /**
     * Filled-disc base: one pie slice per hour, with translucent layers counting the full hours.
     */
    private abstract inner class ArcFace : Face() {
        private val fillPaint: Paint
        private val tipPaint: Paint
        private val shadowPaint: Paint
        private var centerDotRadius: Float = 0.toFloat()

        init {
            fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
            shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = 0x20000000
            }
            tipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        }

        /**
         * Above three hours no arc is drawn; the disc shows the fill plus two shadow layers.
         */
        override fun drawFace(canvas: Canvas, degrees: Int) {
            when {
                // Angles use the Canvas convention, where 270 is 12 o'clock. Under an hour, a pie
                // slice grows clockwise. Each further hour fills the disc and adds a translucent
                // layer, and the current hour's slice is drawn with degrees % 360. For example,
                // 5400 seconds gives 540 degrees, which is a full disc plus a 180-degree shadow.
                secondsLeft < 3600 -> {
                    canvas.drawArc(bounds, 270f, degrees.toFloat(), true, fillPaint)
                }
                secondsLeft < 3600 * 2 -> {
                    canvas.drawCircle(cx, cy, radius.toFloat(), fillPaint)
                    canvas.drawArc(bounds, 270f, (degrees % 360).toFloat(), true, shadowPaint)
                }
                secondsLeft < 3600 * 3 -> {
                    canvas.drawCircle(cx, cy, radius.toFloat(), fillPaint)
                    canvas.drawCircle(cx, cy, radius.toFloat(), shadowPaint)
                    canvas.drawArc(bounds, 270f, (degrees % 360).toFloat(), true, shadowPaint)
                }
                else -> {
                    canvas.drawCircle(cx, cy, radius.toFloat(), fillPaint)
                    canvas.drawCircle(cx, cy, radius.toFloat(), shadowPaint) // Double shadow
                    canvas.drawCircle(cx, cy, radius.toFloat(), shadowPaint)
                }
            }

            // The centre dot is drawn only when the face reports a positive centre dot radius.
            if (centerDotRadius > 0) { // Center dot
                canvas.drawCircle(cx, cy, centerDotRadius, tipPaint)
            }
        }

        /**
         * Sets radius and bounds before the paints, so subclasses calling super first get usable
         * bounds.
         */
        override fun updateForSize(size: Int) {
            radius = getFaceRadius(size)
            centerDotRadius = getCenterDotRadius(size)
            fillPaint.color = this@WatchFaceView.primaryColor
            tipPaint.color = this@WatchFaceView.contrastColor
            // Bounds are centred on the view-space cx and cy, so invalidateLayout must set those
            // before calling updateForSize.
            bounds.setSquareAround(cx, cy, radius)
        }

        abstract fun getCenterDotRadius(size: Int): Float


        /**
         * The default fills the whole dial; OsloFace overrides it to stay inside its ring.
         */
        open fun getFaceRadius(size: Int): Int {
            return size shr 1
        }

    }

    /**
     * Ring base: one ring per hour drawn as arcs, each later hour in a darker shade.
     */
    private abstract inner class StrokeFace : Face() {
        protected val outlinePaint: Paint
        protected val hourPaint: Paint
        protected val minutePaint: Paint
        protected val secondPaint: Paint
        protected val dotPaint: Paint
        protected val labelPaint: Paint
        protected val labelTextPaint: TextPaint

        init {
            outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            hourPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            minutePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            secondPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
            dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
            labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                isFakeBoldText = true
                textAlign = Paint.Align.CENTER
                typeface = ResourcesCompat.getFont(this@WatchFaceView.context, FontRes.faceFont)
            }
            labelTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                isFakeBoldText = true
                textAlign = Paint.Align.CENTER
                typeface = ResourcesCompat.getFont(this@WatchFaceView.context, FontRes.faceFont)
                color = highlightColor
            }
        }

        /**
         * Under an hour only the hour ring's arc is drawn; after each full hour that ring becomes
         * a full circle and the next ring's arc grows on top.
         */
        override fun drawFace(canvas: Canvas, degrees: Int) {
            // Negative values fall in the first branch, and dialDegrees is 0 then, so the arc is
            // empty.
            when {
                secondsLeft < 3600 -> canvas.drawArc(bounds, 270f, degrees.toFloat(), false, hourPaint)
                secondsLeft < 3600 * 2 -> {
                    canvas.drawCircle(cx, cy, radius.toFloat(), hourPaint)

                    // In the last 10 seconds before two hours, degrees rounds up to 720, and 720 %
                    // 360 would draw an empty arc. For example, 7195 gives ceil(719.5) = 720. A
                    // full ring is drawn instead.
                    if (secondsLeft > 3600 * 2 - 10) {
                        canvas.drawCircle(cx, cy, radius.toFloat(), minutePaint)
                    } else {
                        canvas.drawArc(bounds, 270f, (degrees % 360).toFloat(), false, minutePaint)
                    }
                }
                else -> {
                    canvas.drawCircle(cx, cy, radius.toFloat(), hourPaint)
                    canvas.drawCircle(cx, cy, radius.toFloat(), minutePaint)

                    // The same rule applies just below three hours, where degrees reaches 1080.
                    if (secondsLeft > 3600 * 3 - 10) {
                        canvas.drawCircle(cx, cy, radius.toFloat(), secondPaint)
                    } else {
                        canvas.drawArc(bounds, 270f, (degrees % 360).toFloat(), false, secondPaint)
                    }
                }
            }
        }

        /**
         * Subclasses call this first and then override the outline width and set their own
         * colours.
         */
        override fun updateForSize(size: Int) {
            radius = getFaceRadius(size)
            bounds.setSquareAround(cx, cy, radius)
            val iconStroke = getStrokeWidth(size)
            outlinePaint.strokeWidth = iconStroke
            labelTextPaint.textSize = size / 12f
            // The minute ring is half-way between the primary colour and a translucent black, and
            // the second ring darkens that again, so each hour looks darker.
            minutePaint.color = ColorUtils.blendARGB(primaryColor, 0x50000000, 0.5f)
            secondPaint.color = ColorUtils.blendARGB(minutePaint.color, 0x28000000, 0.5f)
        }

        /**
         * Ring width; getFaceRadius also uses it to keep the ring inside the bitmap.
         */
        protected abstract fun getStrokeWidth(size: Int): Float

        open fun getFaceRadius(size: Int): Int {
            // Keeps the stroke inside the bitmap. For example, size 480 with a stroke width of 20
            // gives a radius of (480 - 36) / 2 = 222, so a 20px stroke reaches 232 of the
            // available 240.
            return ((size - getStrokeWidth(size) * 1.8f).toInt()) shr 1
        }
    }

    /**
     * Turns a one-finger gesture into values from 0 to 10800 seconds, keeping track of turns past
     * 12 o'clock.
     */
    private inner class TouchHandler : View.OnTouchListener {
        private val touchSlop: Float
        /**
         * Raw value from the previous sample in this gesture; -1 means no sample yet, and it is
         * reset on up and cancel.
         */
        private var lastSeconds: Int = -1
        /**
         * Makes sure the limit vibration fires only once while the value stays at the three-hour
         * limit.
         */
        private var hasVibrated = false
        /**
         * Number of full turns: set from the current value on down, plus one per clockwise pass
         * over 12 and minus one per pass back.
         */
        private var overflows: Int = 0
        /**
         * True once the finger has left the slop on the face; cleared on up or cancel.
         */
        private var isDragging: Boolean = false
        /**
         * Down position for the slop check; resetTouch puts it far off-screen.
         */
        private var downX: Float = 0.toFloat()
        private var downY: Float = 0.toFloat()

        init {
            resetTouch()
            touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
            Logger.log("Touch slop is: %fpx", touchSlop)
        }

        /**
         * Angle to seconds, clockwise from 12 at 10 per degree: 3 o'clock gives atan2 = 180 and
         * (180 - 90) * 10 = 900, 6 o'clock gives -90 and (270 - 90) * 10 = 1800, and 9 o'clock
         * gives 0 and 2700.
         */
        private fun getSecondsFromTouch(event: MotionEvent): Int {
            // Centre minus finger, so the angle points from the finger to the centre, which the
            // formula below expects.
            val deltaY = (cy - event.getY(0)).toDouble()
            val deltaX = (cx - event.getX(0)).toDouble()
            val rads = atan2(deltaY, deltaX)
            val degrees = (rads * 180 / Math.PI).toFloat()
            // The mapping is split at 90 degrees (12 o'clock): just right of it gives about 0, and
            // just left of it gives up to 3600.
            var rawSeconds: Int = ceil(if (degrees > 90) ((degrees - 90) * 10).toDouble() else ((270 + degrees) * 10).toDouble()).toInt()

            // This holds only while no sample has been stored, so lastSeconds stays -1 until the
            // finger moves into the right half.
            if (lastSeconds == -1 && secondsLeft == 0 && rawSeconds > 1800) {
                // Touching the left half of an empty face starts at zero
                rawSeconds = 0
            } else {
                // A jump from the last quarter to the first is a clockwise pass over 12; the
                // reverse jump is a pass back, which needs an earlier sample.
                if (lastSeconds > 45 * 60 && rawSeconds < 15 * 60) {
                    overflows++
                } else if (lastSeconds < 15 * 60 && rawSeconds > 45 * 60 && lastSeconds != -1) {
                    overflows--
                }
                lastSeconds = rawSeconds
            }

            // Backing past 12 in the first hour pins to 0. One or two turns add 3600 or 7200, so
            // 900 with one turn gives 4500. More turns clamp to 10800.
            val finalSeconds = if (overflows < 0) {
                hasVibrated = false
                0
            } else if (overflows == 1) {
                hasVibrated = false
                rawSeconds % 3600 + 3600
            } else if (overflows == 2) {
                hasVibrated = false
                rawSeconds % 7200 + 7200
            } else if (overflows > 2) {
                // Vibrates only on the first sample past the limit; the lower branches clear the
                // flag.
                if (!hasVibrated) {
                    hasVibrated = true
                    vibrate()
                }
                10800
            } else {
                rawSeconds
            }

            // The division is by integers, so the value drops to the step below: 595 gives 19 * 30
            // = 570, and 4559 gives 75 * 60 = 4500.
            return if (finalSeconds < 600) {
                // Below ten minutes, snap to half minutes
                (finalSeconds / 30).toFloat().roundToInt() * 30
            } else {
                (finalSeconds / 60).toFloat().roundToInt() * 60
            }
        }

        /**
         * Movement on either axis beyond the system slop starts a drag.
         */
        private fun isMovedBeyondSlop(event: MotionEvent): Boolean {
            val deltaX = abs(downX - event.getX(0))
            val deltaY = abs(downY - event.getY(0))
            return deltaX > touchSlop || deltaY > touchSlop
        }

        /**
         * Checks the view-space square of the dial, so corners outside the circle still count.
         */
        private fun isTouchOnFace(event: MotionEvent): Boolean {
            return faceBounds.contains(event.getX(0), event.getY(0))
        }

        /**
         * The far-off sentinel means any position is beyond the slop until a real down is stored.
         */
        private fun resetTouch() {
            downX = -1000000f
            downY = -1000000f
        }

        override fun toString(): String {
            return "overflows=$overflows, lastSeconds=$lastSeconds, isMoving=$isDragging"
        }

        /**
         * Every event is consumed, even during the first-run animation, when it is ignored.
         */
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            if (!firstRunActive) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Starts the turn count from the current value so that a drag continues in
                        // the same hour; for example, 5000 seconds gives 1.
                        overflows = if (secondsLeft > 3600 * 2) {
                            2
                        } else if (secondsLeft > 3600) {
                            1
                        } else {
                            0
                        }
                        downX = event.x
                        downY = event.y
                    }

                    // While locked, each move reports a locked tap and the value stays the same.
                    MotionEvent.ACTION_MOVE -> if (locked) {
                        lockInteractionListener?.onLockedTap(this@WatchFaceView)
                    } else {
                        // After the drag starts, each move updates the value and ticks feedback on
                        // changes.
                        if (isDragging) {
                            val secondsFromTouch = getSecondsFromTouch(event)
                            this@WatchFaceView.dragTo(secondsFromTouch)
                            applyFeedback(secondsFromTouch)
                        } else if (isTouchOnFace(event) && isMovedBeyondSlop(event)) {
                            // The first value goes through startDrag, which calls onDragStart
                            // before setting it.
                            isDragging = true
                            this@WatchFaceView.startDrag(getSecondsFromTouch(event))
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // The up position gives the final value, so it can differ from the last
                        // move.
                        if (isDragging) {
                            isDragging = false
                            this@WatchFaceView.endDrag(getSecondsFromTouch(event))
                        } else if (isTouchOnFace(event)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // CONTEXT_CLICK is only available on API level 23 or higher
                                performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                            }
                            // A tap on the face plays a context click where supported and then
                            // goes to the lock listener or to the view's click listener.
                            if (locked) {
                                lockInteractionListener?.onLockedTap(this@WatchFaceView)
                            } else {
                                this@WatchFaceView.callOnClick()
                            }
                        }
                        // Clearing lastSeconds makes the next gesture start with no turn history.
                        lastSeconds = -1
                        resetTouch()
                    }

                    // A parent took the gesture over: a drag ends at the value it reached.
                    MotionEvent.ACTION_CANCEL -> {
                        // Reports the value already shown rather than reading the cancelled
                        // event's position.
                        if (isDragging) {
                            isDragging = false
                            this@WatchFaceView.endDrag(secondsLeft)
                        }
                        lastSeconds = -1
                        resetTouch()
                    }
                }
            }

            // Returning true keeps the following MOVE and UP events coming to this listener.
            return true
        }
    }

    /**
     * Attached to the reverse rotation, the last step of the first-run sequence.
     */
    inner class FirstRunAnimatorListener : AnimatorListenerAdapter() {

        /**
         * Clearing the flag hides the hint dot and lets onTouch handle gestures again.
         */
        override fun onAnimationEnd(animation: Animator) {
            firstRunActive = false
        }

        override fun onAnimationCancel(animation: Animator) {
            firstRunActive = false
        }

    }
}
