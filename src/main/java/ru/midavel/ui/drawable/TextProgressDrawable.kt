/*
 * Draws a pill with a progress fill growing from the left, a centred text label on top, and an
 * optional outline. Progress is a percentage, set through setProgress and checked to 0..100. Text
 * width is measured once per setText and reused by draw and getIntrinsicWidth. The secondary
 * constructor uses the progress colour for both text and fill, and adds the stroke paint after
 * primary initialisation has run. Intrinsic height follows the font metrics, and intrinsic width
 * comes from the WidthSpec.
 */
package ru.midavel.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint

class TextProgressDrawable(
    private val textSize: Float,
    private val cornerRadius: Float,
    private val widthSpec: WidthSpec,
    textColor: Int,
    progressColor: Int,
    backgroundColor: Int,
    initialText: String = "",
    initialProgress: Int = 0
) : Drawable() {

    companion object;

    /**
     * Padded sizes the drawable to the text plus padding on each side; Fixed ignores the text.
     */
    sealed class WidthSpec {
        class Padded(val padding: Float) : WidthSpec()
        class Fixed(val width: Float) : WidthSpec()
    }

    private var text: String = initialText
    private var progress: Int = initialProgress

    /** Outline drawn over the pill; none unless built with a stroke colour. */
    private var strokePaint: Paint? = null

    /**
     * A badge: text in progressColor on backgroundColor, outlined in strokeColor. Progress still
     * runs in percent, so progressMaxValue must be 100.
     */
    constructor(
        radiusPx: Float,
        backgroundColor: Int,
        progressColor: Int,
        strokeColor: Int,
        progressMaxValue: Int,
        text: String,
        textSizePx: Float,
        widthSpec: WidthSpec
    ) : this(textSizePx, radiusPx, widthSpec, progressColor, progressColor, backgroundColor, text) {
        require(progressMaxValue == 100) { "Progress runs in percent" }
        // No stroke width is set, so the outline uses Paint's default width of 0, a one-pixel
        // hairline.
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = strokeColor
            style = Paint.Style.STROKE
        }
    }

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor
        this.textSize = this@TextProgressDrawable.textSize
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = backgroundColor
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = progressColor
    }

    /**
     * Kept so draw does not measure text each frame; it must be measured again whenever the text
     * changes, as setText does.
     */
    private var textWidth = textPaint.measureText(text)
    private val bounds = RectF()

    fun setText(newText: String) {
        text = newText
        textWidth = textPaint.measureText(newText)
        invalidateSelf()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidateSelf()
    }

    // Percents
    fun setProgress(progress: Int) {
        require(progress in 0..100) { "Progress must be in 0..100" }
        this.progress = progress
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        bounds.set(getBounds())

        // At 100 the progress fill covers the whole pill, so the background is skipped.
        if (progress < 100) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint)
        }
        canvas.save()
        // The clip's right edge is the progress share of the width: progress 25 on a 120-wide pill
        // ends the fill 30 pixels from the left.
        canvas.clipRect(
            bounds.left,
            bounds.top,
            bounds.left + progress / 100f * (bounds.right - bounds.left),
            bounds.bottom
        )
        // At 0 the clip has no width, so the fill is skipped.
        if (progress > 0) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, progressPaint)
        }

        canvas.restore()
        // The outline is drawn after restore so that the progress clip does not cut it.
        strokePaint?.let { canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, it) }
        // x centres the cached text width, and the baseline sits fontMetrics.bottom below the
        // vertical centre.
        canvas.drawText(
            text,
            bounds.left + (bounds.width() - textWidth) / 2,
            bounds.centerY() + textPaint.fontMetrics.bottom,
            textPaint
        )
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        backgroundPaint.alpha = alpha
        progressPaint.alpha = alpha
        strokePaint?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        backgroundPaint.colorFilter = colorFilter
        progressPaint.colorFilter = colorFilter
        strokePaint?.colorFilter = colorFilter
    }

    override fun getIntrinsicHeight(): Int =
        (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top).toInt()

    /**
     * Padded(8) with text 50 wide gives 66; fractions are cut off by toInt.
     */
    override fun getIntrinsicWidth(): Int =
        when (val it = widthSpec) {
            is WidthSpec.Fixed -> it.width.toInt()
            is WidthSpec.Padded -> (textWidth + 2 * it.padding).toInt()
        }
}
