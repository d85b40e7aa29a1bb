/*
 * Gives every page an equal left and right inset of spacing pixels, and no vertical inset.
 */
package ru.midavel.controller.equipment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class PageSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, 0, spacing, 0)
    }
}
