package ru.midavel.ui.helpers

import androidx.viewpager.widget.ViewPager

/**
 * Empty defaults for both a overloads, so subclasses need not override them.
 */
abstract class PageChangeListener : ViewPager.j_2 {
    override fun a(value: Int) {}

    override fun a(position: Int, offset: Float, offsetPixels: Int) {}
}
