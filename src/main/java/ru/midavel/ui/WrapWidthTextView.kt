/*
 * Text view that, after the normal measure pass, narrows multi-line text to the width its widest
 * line needs.
 */
package ru.midavel.ui

import android.content.Context
import android.text.Layout
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import kotlin.math.ceil

class WrapWidthTextView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private fun measureTextWidth(layout: Layout): Float {
		return (0 until layout.lineCount)
				.map { layout.getLineWidth(it) }
				.maxOrNull() ?: 0f
	}

	// Multi-line text keeps the full available width; shrink it to the widest line.
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// With no layout or only one line, the measurement from super is kept.
		if (layout == null || layout.lineCount < 2) {
			return
		}
		val textWidth = ceil(measureTextWidth(layout)).toInt()
		val deltaWidth = layout.width - textWidth
		// Subtracting only the unused width keeps the padding: with a layout width of 300 and a
		// widest line of 212.4, the line rounds up to 213, so 87 px come off the measured width.
		setMeasuredDimension(measuredWidth - deltaWidth, measuredHeight)
	}
}
