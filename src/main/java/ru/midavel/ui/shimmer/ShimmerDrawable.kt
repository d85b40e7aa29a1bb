/*
 * Draws a rounded placeholder with a tilted, softened highlight band that slides across it as
 * position goes from 0 to maxProgress. onBoundsChange works everything out from the bounds ahead
 * of time: the band's length at the angle, the horizontal travel range, the per-step distance, the
 * band bitmap built through BlurHelper and the rounded clip path. draw then only places that
 * bitmap by position, so bounds must be set before the first draw. Position can be read through
 * getPosition but is written only through the POSITION property, and a change triggers a redraw.
 */
package ru.midavel.ui.shimmer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Property
import ru.midavel.util2.BlurHelper
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.math.tan

class ShimmerDrawable(
    private val context: Context,
    private val backgroundColor: Int,
    private val highlightColor: Int,
    private val shimmerWidth: Float,
    private val shimmerAngle: Float,
    private val blurRadius: Float,
    private val cornerRadius: Float,
    private val maxProgress: Int
) : Drawable() {

    init {
        require(blurRadius >= 0) { "Blur radius must be >= 0" }
        require(shimmerWidth > 0) { "Shimmer width must be > 0" }
        // Limiting the angle to ±45° keeps cos at 0.707 or above in computeShimmerSpan.
        require(shimmerAngle in -45f..45f) { "Shimmer angle must be in bounds [-45º; 45º]" }
        require(maxProgress > 0) { "Maximal progress value must be > 0" }
        require(cornerRadius >= 0) { "Background radius must be >= 0" }
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = backgroundColor }
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = highlightColor }
    /**
     * highlightPaint only paints the mask bitmap, so alpha and colour filters reach the highlight
     * through shimmerPaint.
     */
    private val shimmerPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var position = 0
    private var translationRange = 0f to 0f
    private var stepDistance = 0f
    private var boundsRect = RectF()
    private var shimmerBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    private var clipPath = Path()

    override fun draw(canvas: Canvas) {
        // Position 0 puts the band at the range start minus 2 * blurRadius, and maxProgress puts
        // it at the range end plus blurRadius. For example, range (-40, 200), blur 10 and max 100
        // start it at -60 with a step of 2.7, and position 50 puts it at 75.
        val shimmerPos = translationRange.first - 2 * blurRadius + position * stepDistance
        val blurRadiusFix = blurRadius * 2
        val restoreCount = canvas.save()

        canvas.drawRoundRect(boundsRect, cornerRadius, cornerRadius, backgroundPaint)

        try {
            canvas.clipPath(clipPath)
            // The bitmap is lifted by 2 * blurRadius so its padded height overhangs the top, then
            // tilted by shimmerAngle; the clip path trims whatever falls outside the rounded
            // bounds.
            canvas.translate(shimmerPos, -blurRadiusFix)
            canvas.rotate(shimmerAngle, blurRadius, blurRadiusFix)
            canvas.drawBitmap(shimmerBitmap, boundsRect.left, boundsRect.top, shimmerPaint)
        } finally {
            canvas.restoreToCount(restoreCount)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        boundsRect = RectF(bounds)

        val shimmerSpan = computeShimmerSpan(boundsRect).toFloat()

        val newRange = computeShimmerRange(boundsRect, shimmerSpan)
        translationRange = newRange

        shimmerBitmap = createShimmerBitmap(shimmerSpan) // 2. изображение использовать

        // Spreads the travel from range.first - 2 * blurRadius to range.second + blurRadius evenly
        // over maxProgress steps.
        stepDistance = (newRange.second + blurRadius - (newRange.first - 2 * blurRadius)) / maxProgress

        val clipPath = Path()
        clipPath.addRoundRect(boundsRect, cornerRadius, cornerRadius, Path.Direction.CCW)
        this.clipPath = clipPath // 3. обрезка
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        shimmerPaint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        backgroundPaint.colorFilter = cf
        shimmerPaint.colorFilter = cf
    }

    fun getPosition(): Int = position

    private fun setPosition(value: Int) {
        require(position in 0..maxProgress) { "Position percent must be in 0..$maxProgress but it is: $position" }
        // Only a real change triggers a redraw, so repeated values from an animator redraw
        // nothing.
        if (value != position) {
            position = value
            invalidateSelf()
        }
    }

    private fun createShimmerBitmap(shimmerSpan: Float): Bitmap {
        val bitmapWidth = ceil(shimmerWidth + blurRadius * 2).toInt()
        val bitmapHeight = ceil(shimmerSpan + blurRadius * 4).toInt()
        val mask = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(mask)

        // The highlight is inset by blurRadius on every side and runs 2 * blurRadius longer than
        // the span, leaving room around it in the padded bitmap.
        maskCanvas.drawRect(
                blurRadius,
                blurRadius,
                blurRadius + shimmerWidth,
                shimmerSpan + 3 * blurRadius,
                highlightPaint
        )

        // blurRadius 30 gives a factor of 2 and a radius of 15; below 25 the factor is 1 and the
        // radius is unchanged.
        val downscaleFactor = (blurRadius / 25).toInt() + 1
        val scaledBlur = blurRadius / downscaleFactor

        return BlurHelper.blurBitmap(mask, context, downscaleFactor, scaledBlur)
    }

    private fun computeShimmerSpan(rectBounds: RectF): Double {
        val boundsHeight = rectBounds.height().toDouble()
        val angle = shimmerAngle.toDouble()

        // Вспомним школу
        val angleInRads = (angle * PI / 180)
        // This is the length a band shimmerWidth wide needs to cross the height at this angle:
        // height / |cos| plus the overhang width * |tan|. At 0° with height 100 it is just 100.
        return ((boundsHeight / abs(cos(angleInRads))) + shimmerWidth * abs(tan(angleInRads)))
    }

    private fun computeShimmerRange(rectBounds: RectF, shimmerSpan: Float): Pair<Float, Float> {
        // With span 100, height 100 and width 40 this gives sqrt(1600) = 40, so travel starts 40
        // left of the bounds and ends at the bounds' width.
        val symmetricRange = 0 + sqrt(shimmerWidth.pow(2) + shimmerSpan.pow(2) - rectBounds.height().pow(2))
        return -symmetricRange to rectBounds.width()
    }

    companion object {

        /**
         * The position property under the name the shimmer view holders animate.
         */
        val POSITION: Property<ShimmerDrawable, Int>
            get() = positionProperty

        /**
         * An Int property named "position" lets animators drive the drawable, with set going
         * through setPosition so that changes redraw.
         */
        val positionProperty: Property<ShimmerDrawable, Int> =
                object : Property<ShimmerDrawable, Int>(Int::class.javaPrimitiveType!!, "position") {

                    override fun get(d: ShimmerDrawable): Int = d.position

                    override fun set(d: ShimmerDrawable, value: Int) {
                        d.setPosition(value)
                    }
                }
    }
}
