/*
 * Dims everything in the drawable's bounds outside a highlighted rectangle, and can move that
 * rectangle smoothly to a new position and size. animateTo hands the current rectangle and a
 * target to the nested RectAnimator. snapTo and finishAnimation set the rectangle at once. Each of
 * these paths ends in updateBorderPath, which rebuilds the fill region and the enlarged rectangle
 * that draw reads. While the animator runs, draw takes the next frame from it and invalidates
 * itself again. Bounds must be set before drawing, since the fill region spans from the bounds in
 * to the rectangle.
 */
package ru.midavel.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import kotlin.math.abs
import kotlin.math.sign

class AnimatedBorderDrawable(
    private val borderColor: Int,
    private val borderWidth: Float,
    durationMs: Long,
    interpolator: Interpolator = DecelerateInterpolator()
) : Drawable() {

    private val borderPath = Path()
    private val animatedRect = RectF()
    private val innerRect = RectF()
    private val bounds = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val animator = RectAnimator(durationMs, interpolator)

    init {
        with(borderPaint) {
            color = borderColor
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
        }
    }

    /**
     * Starts animation from the current state to given state
     */
    fun animateTo(to: RectF) {
        // Starting from animatedRect, which holds the last drawn frame, lets a new target taken
        // mid-animation continue from where the rectangle is now instead of jumping back.
        animator.start(
            from = animatedRect,
            to = to
        )
        // The invalidation triggers the first draw, which begins the per-frame update loop.
        invalidateSelf()
    }

    /**
     * Moves current state directly to given state without animation
     */
    fun snapTo(to: RectF) {
        // While an animation is running, the next draw replaces this value with the animator's
        // current frame.
        animatedRect.set(to)
        updateBorderPath()
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Each frame advances the animator by real elapsed time, copies its rectangle out and
        // rebuilds the path from it.
        if (animator.isRunning()) {
            animator.update()
            animator.copyCurrentRect(animatedRect)
            updateBorderPath()
        }

        val restoreCount = canvas.save()
        try {
            // borderPath covers the bounds outside innerRect, so this fill colours only the area
            // around the rectangle.
            canvas.clipPath(borderPath)
            canvas.drawColor(borderColor)
        } finally {
            canvas.restoreToCount(restoreCount)
        }

        if (borderWidth > 0) {
            val innerRestoreCount = canvas.save()
            try {
                // The stroke is centred on innerRect's edge, so clipping to innerRect keeps only
                // its inner half: a band borderWidth / 2 wide with corners rounded by borderWidth.
                canvas.clipRect(innerRect)
                canvas.drawRoundRect(innerRect, borderWidth, borderWidth, borderPaint)
            } finally {
                canvas.restoreToCount(innerRestoreCount)
            }
        }

        if (animator.isRunning()) {
            // Asking for another draw while running is what keeps frames coming; once update
            // reaches the duration, the loop stops.
            invalidateSelf()
        }
    }

    override fun onBoundsChange(rect: Rect?) {
        // A null rect keeps the previous bounds but still rebuilds the path.
        rect?.let { bounds.set(it) }
        updateBorderPath()
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * You can skip the rest of the animation to the end by calling this method
     */
    fun finishAnimation() {
        // finish jumps the animator's rectangle to the target; if no animation was ever started,
        // that target is an empty rectangle at 0,0.
        animator.finish()
        animator.copyCurrentRect(animatedRect)
        updateBorderPath()
        invalidateSelf()
    }

    private fun updateBorderPath() {
        // innerRect is animatedRect grown by borderWidth on every side, e.g. (10,10,50,50) with
        // width 2 gives (8,8,52,52).
        innerRect.set(
            animatedRect.left - borderWidth,
            animatedRect.top - borderWidth,
            animatedRect.right + borderWidth,
            animatedRect.bottom + borderWidth
        )

        borderPath.apply {
            rewind()
            // The four rectangles are the strips left of, above, right of and below innerRect;
            // they overlap at the corners, and together they leave only innerRect uncovered.
            addRect(bounds.left, bounds.top, innerRect.left, bounds.bottom, Path.Direction.CW)
            addRect(bounds.left, bounds.top, bounds.right, innerRect.top, Path.Direction.CW)
            addRect(innerRect.right, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW)
            addRect(bounds.left, innerRect.bottom, bounds.right, bounds.bottom, Path.Direction.CW)
        }
    }

    /**
     * Interpolates left, top, width and height separately between two rectangles over durationMs,
     * with time measured by SystemClock.elapsedRealtime between update calls.
     */
    private class RectAnimator(
        private val durationMs: Long,
        private val interpolator: Interpolator
    ) {

        private var running = false
        private var lastTimestamp = 0L
        private var elapsed = 0L
        private val fromRect = RectF()
        private val toRect = RectF()
        private val currentRect = RectF()
        private var scaleX = 1f
        private var scaleY = 1f
        private var deltaX = 0f
        private var deltaY = 0f
        private var deltaWidth = 0f
        private var deltaHeight = 0f

        fun isRunning() = running

        fun update() {
            val now = SystemClock.elapsedRealtime()
            // Time adds up from the previous update or from start, so a slow frame moves the
            // rectangle further rather than losing time.
            elapsed += now - lastTimestamp
            lastTimestamp = now

            // Reaching the duration snaps to the target and stops, so the last frame is exact
            // whatever the interpolator returns.
            if (elapsed >= durationMs) {
                finish()
            } else {
                val interpolatedTime = interpolator.getInterpolation(elapsed / durationMs.toFloat())
                // scaleX * deltaX equals dx, so x = from.left + t * dx; e.g. left 0 to 100 over
                // 200 ms, at 100 ms the default DecelerateInterpolator maps 0.5 to 0.75, giving x
                // = 75.
                val x = fromRect.left + scaleX * interpolatedTime * deltaX
                val y = fromRect.top + scaleY * interpolatedTime * deltaY
                val width = fromRect.width() + deltaWidth * interpolatedTime
                val height = fromRect.height() + deltaHeight * interpolatedTime
                currentRect.set(x, y, x + width, y + height)
            }
        }

        fun finish() {
            running = false
            currentRect.set(toRect)
        }

        fun start(from: RectF, to: RectF) {
            running = true
            fromRect.set(from)
            toRect.set(to)
            lastTimestamp = SystemClock.elapsedRealtime()
            elapsed = 0

            val dx = to.left - from.left
            scaleX = sign(dx)
            deltaX = abs(dx)

            val dy = to.top - from.top
            scaleY = sign(dy)
            deltaY = abs(dy)

            deltaWidth = to.width() - from.width()
            deltaHeight = to.height() - from.height()
        }

        fun copyCurrentRect(dst: RectF) {
            dst.set(currentRect)
        }
    }
}
