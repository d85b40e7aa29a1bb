/*
 * Callback that makes the pager apply its page transformer again.
 */
package ru.midavel.controller.equipment

import androidx.viewpager2.widget.ViewPager2

class PagerTransformAction(private val pager: ViewPager2) : () -> Unit {
    override fun invoke() {
        pager.requestTransform()
    }
}
