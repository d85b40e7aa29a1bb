/*
 * Draws rows of horizontal stacked bars, with vertical divider lines across them and divider texts
 * above and below. onMeasure and onDraw share calculateContentHeight and calculateTextHeight, so
 * the measured height matches the drawn layout. Bars and dividers both go through scaleValue,
 * where a value equal to the data's scale spans the full padded width. Each assignment of
 * chartData triggers a new measure and draw.
 */
package ru.midavel.ui.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import kotlin.math.roundToInt
import ru.midavel.R
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.spToPix
import ru.midavel.ui.widget.chart.data.ChartData
import ru.midavel.ui.widget.chart.data.ChartDivider
import ru.midavel.ui.widget.chart.data.ChartLine
import ru.midavel.ui.widget.chart.data.emptyChartData

class ChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var chartData: ChartData = emptyChartData()
        set(value) {
            field = value
            // Measured height depends on the number of lines, so new data needs a fresh layout
            // pass, and a redraw for when the size stays the same.
            requestLayout()
            invalidate()
        }

    private val strokeWidth = dipToPix(1f)
    private val barSpacing = dipToPix(16f)
    private val barHeight = dipToPix(6f)
    private val cornerRadius = dipToPix(1f)
    private val textSize = spToPix(12f)
    private val labelGap = dipToPix(8f)
    private val edgePadding = dipToPix(8f)
    private val tickLength = dipToPix(12f)

    private val barRect = RectF()

    /**
     * FILL_AND_STROKE with a 1dp stroke makes solid bars extend half the stroke beyond their
     * rectangle on each side.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = this@ChartView.strokeWidth
    }
    /**
     * Dashed bars are drawn as outlines only, with 10dp dashes and 5dp gaps.
     */
    private val dashedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ChartView.strokeWidth
        pathEffect = DashPathEffect(floatArrayOf(this@ChartView.dipToPix(10f), this@ChartView.dipToPix(5f)), 0f)
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = this@ChartView.strokeWidth
    }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = this@ChartView.textSize
        typeface = ResourcesCompat.getFont(context, R.font.roboto_medium_font_family)
    }

    override fun onDraw(canvas: Canvas) {
        val width = (canvas.width - (paddingEnd + paddingStart)).toFloat()
        val textHeight = calculateTextHeight()
        // Leaves room above the content area for the top text, a highlighted divider's tick and
        // the gap; edgePadding then separates the area's top from the first bar.
        val yStart = paddingTop + edgePadding + labelGap + tickLength + textHeight
        val startX = paddingStart.toFloat()
        drawBarSeries(canvas, chartData.lines, yStart, startX, width, chartData.scale)
        // Dividers start at yStart minus edgePadding, which is the top of the content area rather
        // than the first bar.
        drawMarkers(
            canvas,
            chartData.dividers,
            yStart - edgePadding,
            startX,
            calculateContentHeight(),
            width,
            chartData.scale,
            chartData.currencySign
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = View.MeasureSpec.getSize(widthMeasureSpec)
        val contentHeight = calculateContentHeight()
        val textHeight = calculateTextHeight()
        // Mirrors onDraw with text, gap and tick above and below the content, plus vertical
        // padding; for example, two lines give a content height of 6*2 + 16 + 8*2 = 44dp.
        val height = Math.round(
            2 * textHeight +
                2 * labelGap +
                2 * tickLength +
                contentHeight +
                (paddingTop + paddingBottom)
        )
        setMeasuredDimension(
            View.resolveSize(size, widthMeasureSpec),
            View.resolveSize(height, heightMeasureSpec)
        )
    }

    private fun drawBarSeries(
        canvas: Canvas,
        subLines: List<ChartLine>,
        yStart: Float,
        startX: Float,
        width: Float,
        scale: Float
    ) {
        var y = yStart
        subLines.forEach { subLine ->
            var x = startX
            // Segments of one row are laid end to end, each starting where the previous one ended.
            subLine.subLines.forEach {
                // Zero-valued segments are skipped so no empty rounded rect is drawn; x would not
                // move for them anyway.
                if (it.value == 0f) return@forEach
                // For example, with a width of 300px and a scale of 1000, a value of 250 adds 75px
                // to x.
                val newX = scaleValue(x, it.value, width, scale)
                barRect.set(x, y, newX, y + barHeight)
                // The color is set per segment because both paints are shared by every bar.
                val paint = if (it.dashed) dashedPaint else fillPaint
                paint.color = it.color
                canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, paint)
                x = newX
            }
            y += barHeight + barSpacing
        }
    }

    private fun drawMarkers(
        canvas: Canvas,
        dividers: List<ChartDivider>,
        y: Float,
        startX: Float,
        contentHeight: Float,
        width: Float,
        scale: Float,
        currencySign: String
    ) {
        dividers.forEach {
            // Uses the same mapping as the bars, so a divider whose value equals the sum of a
            // row's segments sits at that row's end.
            val x = scaleValue(startX, it.value, width, scale)
            linePaint.color = it.color
            // Highlighted markers extend beyond the bars on both ends
            val topY = if (it.highlighted) y - tickLength else y
            // contentHeight includes edgePadding on both sides, so even plain lines reach
            // edgePadding past the outer bars.
            val bottomY = if (it.highlighted) y + contentHeight + tickLength else y + contentHeight
            canvas.drawLine(x, topY, x, bottomY, linePaint)
            // The value text is centered on the line with its baseline one gap above the top. The
            // divider's own text is centered with its baseline two gaps below the bottom.
            val text = formatValue(it.value, currencySign)
            val textWidth = textPaint.measureText(text)
            textPaint.color = it.color
            canvas.drawText(text, x - textWidth / 2, topY - labelGap, textPaint)
            canvas.drawText(
                it.text,
                x - textPaint.measureText(it.text) / 2,
                bottomY + 2 * labelGap,
                textPaint
            )
        }
    }

    private fun calculateContentHeight(): Float {
        val chartSize = chartData.lines.size
        // With no lines this gives 0, since the single negative spacing cancels the two edge
        // paddings; one line gives 6 + 16 = 22dp.
        return barHeight * chartSize + barSpacing * (chartSize - 1) + edgePadding * 2
    }

    private fun calculateTextHeight(): Float {
        val fontMetrics = textPaint.fontMetrics
        // fontMetrics.top is negative, measured upward from the baseline, so negating it and
        // adding bottom gives the full text extent in pixels.
        return -fontMetrics.top + fontMetrics.bottom
    }

    /**
     * Below 1000 it shows the rounded value with the currency sign; from 1000 up it shows rounded
     * thousands, for example 2500 gives 3.
     */
    private fun formatValue(value: Float, currencySign: String): String =
        if (value < 1000) {
            resources.getString(
                R.string.value_with_currency,
                value.roundToInt().toString(),
                currencySign
            )
        } else {
            resources.getString(R.string.value_thousands, (value / 1000).roundToInt())
        }

    // Maps a value onto the horizontal axis, offset from x
    private fun scaleValue(x: Float, value: Float, width: Float, scale: Float): Float =
        x + (width * value).div(scale)
}
