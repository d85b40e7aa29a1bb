/*
 * A ViewPager whose user swiping can be turned off through swipeEnabled. While it is false, the
 * pager reports that it cannot scroll horizontally, never intercepts touches and consumes none.
 * This lets events pass to its children or parents. Page changes made from code are not affected
 * by these overrides.
 */
package ru.midavel.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeViewPager(ctx: Context, attrs: AttributeSet? = null) : ViewPager(ctx, attrs) {

    var swipeEnabled: Boolean = true

    override fun canScrollHorizontally(direction: Int): Boolean {
        return swipeEnabled && super.canScrollHorizontally(direction)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return swipeEnabled && super.onInterceptTouchEvent(event)
    }

    /**
     * The check short-circuits, so the pager's own touch handling is skipped entirely while
     * swiping is disabled.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return swipeEnabled && super.onTouchEvent(event)
    }
}
