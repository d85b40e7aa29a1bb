/*
 * Reports, on every scroll event, whether items lie beyond the first and last fully visible
 * positions of a RecyclerView.
 */
package ru.midavel.ui.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Detects scrolling to the edge of [recyclerView].
 */
class EdgeScrollDelegate(
    private val recyclerView: RecyclerView,
    val onAtStart: ((Boolean) -> Unit)?,
    val onAtEnd: ((Boolean) -> Unit)?
) {

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                // This is thrown on the first scroll event, not at construction, when the layout
                // manager is not linear.
                if (layoutManager !is LinearLayoutManager) {
                    throw IllegalStateException("this delegate can work only with linear layout manager")
                }
                val count = recyclerView.adapter?.itemCount ?: return
                val isAtStart = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                val isAtEnd = layoutManager.findLastCompletelyVisibleItemPosition() == count - 1

                // When everything fits or the list is empty, both callbacks get false. For
                // example, with 10 items where positions 0 to 5 are fully visible, onAtStart gets
                // false and onAtEnd gets true.
                if (isAtStart && isAtEnd || count == 0) {
                    onAtStart?.invoke(false)
                    onAtEnd?.invoke(false)
                } else {
                    onAtStart?.invoke(!isAtStart)
                    onAtEnd?.invoke(!isAtEnd)
                }
            }
        })
    }

    fun stopScroll() {
        recyclerView.stopScroll()
    }
}
