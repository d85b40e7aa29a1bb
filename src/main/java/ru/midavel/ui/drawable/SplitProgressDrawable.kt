/*
 * Fills a rounded rectangle in two colours, split at a fraction of its width. The full rounded
 * shape is drawn twice, each time clipped to one side of the split, so both parts keep the outer
 * corners. Progress is checked to lie in 0..1 both at construction and in setProgress, which also
 * redraws.
 */
package ru.midavel.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class SplitProgressDrawable(
    private val startColor: Int,
    private val endColor: Int,
    private val cornerRadius: Float,
    progress: Float = 0f
) : Drawable() {

    private var progress = progress

    private val startPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = startColor
    }

    private val endPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = endColor
    }

    private val bounds = RectF()

    init {
        require(cornerRadius >= 0) { "Radius must be >= 0" }
        require(progress in 0f..1f) { "Progress must be in [0, 1]" }
    }

    private fun checkProgress(progress: Float) {
        require(progress in 0f..1f) { "Progress must be in [0, 1]" }
    }

    override fun draw(canvas: Canvas) {
        val width = bounds.right - bounds.left
        val endLeft = bounds.left + progress * width

        canvas.save()
        // The part right of the split gets startPaint: progress 0.3 over bounds 0..200 puts the
        // split at x = 60, so startPaint covers 60..200 and endPaint covers 0..60.
        canvas.clipRect(endLeft, bounds.top, bounds.right, bounds.bottom)
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, startPaint)
        canvas.restore()

        canvas.save()
        canvas.clipRect(bounds.left, bounds.top, bounds.left + progress * width, bounds.bottom)
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, endPaint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        startPaint.alpha = alpha
        endPaint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        startPaint.colorFilter = cf
        endPaint.colorFilter = cf
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect?) {
        // Bounds are kept as floats because draw computes a fractional split position from them.
        bounds?.let { this.bounds.set(RectF(it)) }
    }

    fun setProgress(newProgress: Float) {
        checkProgress(newProgress)
        progress = newProgress
        invalidateSelf()
    }
}
