/*
 * Image view that forces a square size: after the normal measure it uses the larger measured side
 * for both dimensions, capped by maxWidth and maxHeight.
 */
package ru.midavel.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.max
import kotlin.math.min

class SquareImageView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(ctx, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, a measured size of 120×80 with no caps gives 120×120; with maxHeight 100 it
        // gives 100×100.
        val w = min(maxWidth, min(maxHeight, max(measuredHeight, measuredWidth)))
        setMeasuredDimension(w, w)
    }
}
