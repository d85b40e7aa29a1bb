/*
 * Shows two drawables side by side as one. Intrinsic width is both widths plus spacing, and
 * intrinsic height is the larger of the two heights. During draw, the second drawable gets this
 * drawable's bounds shifted right by the first one's intrinsic width plus spacing. Alpha and
 * colour filters go to both. As callback of both children, it reports their invalidation as its
 * own and passes scheduling requests up unchanged.
 */
package ru.midavel.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.max

class ConcatDrawable(
    private val first: Drawable,
    private val second: Drawable,
    private val spacing: Int = 0
) : Drawable(),
    Drawable.Callback {

    init {
        first.callback = this
        second.callback = this
    }

    override fun getIntrinsicHeight(): Int = max(first.intrinsicHeight, second.intrinsicHeight)

    override fun getIntrinsicWidth(): Int = first.intrinsicWidth + second.intrinsicWidth + spacing

    override fun draw(canvas: Canvas) {
        first.draw(canvas)

        val bounds = Rect(copyBounds())

        // The left edge is first.intrinsicWidth + spacing, counted from this drawable's
        // bounds.left.
        bounds.left += first.intrinsicWidth + spacing
        // With bounds.left 10, a first width of 24 and spacing 8, the second drawable starts at x
        // = 42.
        second.bounds = bounds

        second.draw(canvas)
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        first.alpha = alpha
        second.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        first.colorFilter = cf
        second.colorFilter = cf
    }

    override fun invalidateDrawable(who: Drawable) {
        callback?.invalidateDrawable(this)
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        callback?.scheduleDrawable(who, what, time)
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        callback?.unscheduleDrawable(who, what)
    }
}
