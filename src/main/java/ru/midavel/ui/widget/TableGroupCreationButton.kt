/*
 * Linear layout that paints its own background behind the children inflated from its layout: a
 * filled rectangle covered by evenly spaced slanted lines. The colours come from optional XML
 * attributes and are copied into the two paints once, in the initializer. onSizeChanged records
 * the view size in bounds, and onDraw uses bounds both for the fill and for the range of stripe
 * positions.
 */
package ru.midavel.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import ru.midavel.R
import ru.midavel.StyleableAttributes
import ru.midavel.mapping.dipToPix

class TableGroupCreationButton @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(ctx, attrs, defStyle) {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    /**
     * The spacing is truncated to whole pixels because it serves as the integer loop step in
     * onDraw.
     */
    private val stripeSpacing = context.dipToPix(8f).toInt()
    private val strokeWidth = context.dipToPix(1f)
    private val stripeSlant = context.dipToPix(62f)

    private var strokeColor = 0xFFEBEBEB.toInt()
    private var fillColor = 0xFFFFFFFF.toInt()

    init {
        View.inflate(ctx, R.layout.view_table_group_creation_button, this)
        // A layout without a background skips onDraw unless told otherwise.
        setWillNotDraw(false)

        if (attrs != null) {
            ctx.obtainStyledAttributes(attrs, StyleableAttributes.TableGroupCreationButton).apply {
                // When backgroundColor is absent, the fill falls back to strokeColor's current
                // value, not to fillColor's initial value.
                fillColor = getColor(R.styleable.TableGroupCreationButton_backgroundColor, strokeColor)
                strokeColor = getColor(R.styleable.TableGroupCreationButton_stripeColor, strokeColor)
                // The TypedArray is returned here, so every attribute read has to come before this
                // call.
                recycle()
            }
        }

        fillPaint.color = fillColor
        fillPaint.style = Paint.Style.FILL

        strokePaint.color = strokeColor
        strokePaint.strokeWidth = strokeWidth
        strokePaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(bounds, fillPaint)

        // slanted stripes, started left of the view so the whole area is covered
        for (x in -bounds.width().toInt()..bounds.width().toInt() * 2 step stripeSpacing) {
            canvas.drawLine(x + 0f, bounds.height(), x + stripeSlant, 0f, strokePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // bounds is the only geometry onDraw uses; before the first size change it is empty, and
        // nothing is painted.
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }
}
