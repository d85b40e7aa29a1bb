/*
 * Base listener with no-op scroll callbacks, leaving only onPageSelected for subclasses.
 */
package ru.midavel.ui.helpers

import androidx.viewpager.widget.ViewPager

abstract class PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(value: Int) {}

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {}
}
