/*
 * Draws a floating date label at the top of the list from a bitmap that provideStickyBitmap
 * supplies, and centers header rows horizontally. Each draw pass looks at the first visible header
 * row. With no header row, or one far below the top, the label is drawn at headerOffset. When that
 * row is at or above headerOffset, the row is hidden and its own snapshot is drawn there.
 * Otherwise the label is pushed up ahead of the row.
 */
package ru.midavel.ui.list.chat.messages.sticky

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(
    private val headerOffset: Float,
    private val provideStickyBitmap: () -> Bitmap,
    private val isStickyHeader: (RecyclerView.ViewHolder) -> Boolean
) : RecyclerView.ItemDecoration() {

    private var stickyBitmap: Bitmap? = null
    private var stickyDrawn = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun resetAlpha(view: View) {
        view.alpha = 1f
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Header rows get a left inset of half the free width, e.g. a 200px header in a 1000px
        // list is shifted 400px right.
        val isStickyHeader = isStickyHeader(parent.getChildViewHolder(view))
        if (isStickyHeader) {
            measureIfNeeded(view)
            outRect.set((parent.measuredWidth - view.measuredWidth) / 2, 0, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if ((parent.adapter?.itemCount ?: 0) == 0) return
        val allStickies = findStickyViews(parent)
        // Restores full opacity first, because an earlier pass may have hidden a header row with
        // alpha 0.
        allStickies.forEach(::resetAlpha)
        val currentTopSticky = allStickies.firstOrNull()
        if (currentTopSticky == null) {
            drawStickyAt(canvas, parent, headerOffset)
        } else {
            drawSticky(canvas, parent, currentTopSticky)
        }
    }

    private fun drawSticky(
        canvas: Canvas,
        parent: View,
        stickyView: View,
    ) {
        resetDrawn()
        // A header lower than twice the offset plus its own height is far enough down that the
        // label stays fixed at headerOffset.
        val needToHideSticky = (stickyView.y > 2 * headerOffset + stickyView.measuredHeight)
        val needToMoveSticky = stickyView.y <= headerOffset
        if (needToHideSticky) {
            drawStickyAt(canvas, parent, headerOffset)
        } else if (needToMoveSticky) {
            hideView(stickyView)
            val bitmap = stickyView.drawToBitmap()
            canvas.drawBitmap(bitmap, (parent.measuredWidth - bitmap.width) / 2f, headerOffset, paint)
        } else {
            // Push the cached sticky up so it sits right above the approaching header
            if (stickyBitmap == null) createStickyBitmap()
            drawStickyAt(canvas, parent, (stickyView.y - headerOffset) - (stickyBitmap?.height ?: 0))
        }
    }

    private fun resetDrawn() {
        stickyDrawn = false
    }

    private fun hideView(view: View) {
        view.alpha = 0f
    }

    private fun drawStickyAt(canvas: Canvas, view: View, top: Float) {
        // A pass that starts with drawSticky resets stickyDrawn and gets a fresh bitmap. When no
        // header row is visible, onDraw skips that reset, so the last bitmap is reused.
        if (!stickyDrawn) createStickyBitmap()
        stickyDrawn = true
        drawBitmap(canvas, top, view, paint)
    }

    private fun createStickyBitmap() {
        stickyBitmap = provideStickyBitmap()
    }

    private fun findStickyViews(parent: RecyclerView): Sequence<View> {
        return parent.children
            .mapNotNull(parent::findContainingViewHolder)
            .filter { isStickyHeader(it) }
            .map { it.itemView }
    }

    private fun drawBitmap(canvas: Canvas, top: Float, view: View, paint: Paint) {
        stickyBitmap?.let {
            canvas.drawBitmap(it, (view.measuredWidth - it.width) / 2f, top, paint)
        }
    }

    private fun measureIfNeeded(view: View) {
        // A zero width means the header has not been measured yet, so it is measured unbounded to
        // get the width used for centering.
        if (view.measuredWidth == 0) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
    }
}
