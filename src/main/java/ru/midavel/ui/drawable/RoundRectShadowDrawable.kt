/*
 * Draws a filled round rect with a flat strip of shadow colour along its right edge.
 * onBoundsChange precomputes both rects, so draw relies on bounds having been set. Both paints
 * share the same alpha and colour filter.
 */
package ru.midavel.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RoundRectShadowDrawable(
    fillColor: Int,
    shadowColor: Int,
    private val cornerRadius: Float,
    private val shadowOffset: Float
) : Drawable() {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = fillColor
    }

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = shadowColor
    }

    private val boundsRect = RectF()
    private val shadowRect = RectF()

    fun setShadowColor(color: Int) {
        shadowPaint.color = color
    }

    /**
     * Worked trace: with bounds 0..100 wide and an offset of 8, the shadow spans -8..100. The fill
     * is shifted left and spans -16..92. After clipping, the shadow shows only in 92..100, and the
     * left corners are cut square.
     */
    override fun draw(canvas: Canvas) {
        // restoreToCount in the finally block undoes the clip and the translate even if a draw
        // call throws.
        val saveCount = canvas.save()
        try {
            canvas.clipRect(boundsRect)
            canvas.drawRoundRect(
                shadowRect,
                cornerRadius,
                cornerRadius,
                shadowPaint
            )
            canvas.translate(-shadowOffset, 0f)
            canvas.drawRoundRect(
                shadowRect,
                cornerRadius,
                cornerRadius,
                fillPaint
            )
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        boundsRect.set(bounds)
        shadowRect.set(
            boundsRect.left - shadowOffset,
            boundsRect.top,
            boundsRect.right,
            boundsRect.bottom
        )
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        shadowPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        shadowPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT;
    }
}
