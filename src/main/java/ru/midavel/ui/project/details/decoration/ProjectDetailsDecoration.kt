/*
 * Computes left and right insets for a grid of spanCount equal columns so every cell is cellWidth
 * wide, with edgeSpacing at the outer edges and spacing between cells. Offsets per column are
 * computed once in init, and getItemOffsets picks a column from the item's view type. The main
 * photo, address and map items use fixed columns, while photo and payment items use a column
 * counted from the first item of their kind. updateLayoutPositions must be called after adapter
 * changes so those first indices are current before offsets are asked for.
 */
package ru.midavel.ui.project.details.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.ui.project.details.ProjectDetailsAdapter

class ProjectDetailsDecoration(
    width: Int,
    private val adapter: ProjectDetailsAdapter,
    private val spanCount: Int,
    private val spacing: Int,
    private val edgeSpacing: Int,
) : RecyclerView.ItemDecoration() {

    private val columnStep: Int = width / spanCount
    /**
     * Example: width 1000, spanCount 2, spacing 20 and edgeSpacing 40 give columnStep 500 and
     * cellWidth (1000 - 80 - 20) / 2 = 450.
     */
    private val cellWidth: Int = (width - 2 * edgeSpacing - (spanCount - 1) * spacing) / spanCount

    private val leftOffsets: List<Int>
    private val rightOffsets: List<Int>

    private var photoIndex: Int = -1
    private var paymentIndex: Int = -1

    init {
        // For that example left is 40 and 10 and right is 10 and 40, so each 500-wide slot minus
        // its insets leaves 450.
        leftOffsets = List(spanCount) {
            edgeSpacing + it * (cellWidth + spacing) - columnStep * it
        }
        rightOffsets = List(spanCount) {
            columnStep * (it + 1) - (cellWidth * (it + 1) + it * spacing + edgeSpacing)
        }
    }

    private fun indexOfLayout(layout: Int): Int {
        return (0 until adapter.itemCount).firstOrNull { position ->
            adapter.getItemViewType(position) == layout
        } ?: -1
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        when (adapter.getItemViewType(position)) {
            R.layout.item_project_details_main_photo -> outRect.applyOffsets(0)
            R.layout.item_project_details_add_address,
            R.layout.item_project_details_map -> outRect.applyOffsets(1)
            R.layout.item_project_details_payments -> {
                outRect.applyOffsets(positionInRow(position, paymentIndex))
            }
            R.layout.item_project_details_photo -> {
                outRect.applyOffsets(positionInRow(position, photoIndex))
            }
            R.layout.item_project_details_route -> outRect.set(
                leftOffsets[0],
                0,
                rightOffsets[1],
                0,
            )
        }
    }

    // Re-finds the first photo and payment items when a change at or before them may have moved them.
    fun updateLayoutPositions(position: Int) {
        if (position <= photoIndex || photoIndex == -1) {
            photoIndex = indexOfLayout(R.layout.item_project_details_photo)
        }
        if (position <= paymentIndex || paymentIndex == -1) {
            paymentIndex = indexOfLayout(R.layout.item_project_details_payments)
        }
    }

    /**
     * Column is the distance from the run's first item modulo spanCount. With index 10 and
     * position 13 in two columns it is 1, while positions before index give a negative value that
     * applyOffsets ignores.
     */
    private fun positionInRow(position: Int, index: Int): Int {
        val difference = position - index
        return difference - (difference / spanCount) * spanCount
    }

    private fun Rect.applyOffsets(column: Int) {
        if (column >= 0 && spanCount > column) {
            set(
                leftOffsets[column],
                0,
                rightOffsets[column],
                0,
            )
        }
    }
}
