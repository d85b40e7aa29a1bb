/*
 * Reports through two callbacks whether a NestedScrollView has content hidden above or below the
 * viewport. The listener is installed in init and runs on each scroll change. When the content
 * fits, both callbacks get false. clearScrollListener swaps in a listener that does nothing, which
 * ends all reporting.
 */
package ru.midavel.ui.widget

import android.view.View
import androidx.core.widget.NestedScrollView

class NestedScrollEdgeDelegate(
    val scrollView: NestedScrollView,
    val onTopChanged: ((Boolean) -> Unit)?,
    val onBottomChanged: ((Boolean) -> Unit)?,
) {

    private var scrollListener: NestedScrollView.OnScrollChangeListener? =
        NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollView.canScroll()) {
                // Any scroll away from the top reports true.
                onTopChanged?.invoke(scrollY != 0)
                val bottomView = scrollView.getChildAt(0)
                val bottomViewHeight = bottomView.height
                // True until the view's bottom reaches the child's bottom plus the vertical padding. For
                // example, a viewport of 800 over a child of 2000 with no padding reports false at scrollY 1200.
                onBottomChanged?.invoke(
                    scrollY + scrollView.height != bottomViewHeight + scrollView.paddingTop + scrollView.paddingBottom
                )
            } else {
                onTopChanged?.invoke(false)
                onBottomChanged?.invoke(false)
            }
        }

    init {
        scrollView.setOnScrollChangeListener(scrollListener)
    }

    /**
     * Scrolling is possible only if the first child plus vertical padding is taller than the view.
     * A view of height 800 over a child of 700 with 50 padding top and bottom gives 800 < 800,
     * which is false. A view with no child returns false.
     */
    private fun NestedScrollView.canScroll(): Boolean {
        val child: View? = getChildAt(0)
        val result = if (child != null) {
            height < child.height + paddingTop + paddingBottom
        } else
            false
        return result
    }

    private class NoOpScrollListener : NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {}
    }

    fun clearScrollListener() {
        scrollView.setOnScrollChangeListener(NoOpScrollListener())
    }

}
