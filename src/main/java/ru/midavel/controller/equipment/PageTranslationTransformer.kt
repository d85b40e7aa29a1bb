package ru.midavel.controller.equipment

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class PageTranslationTransformer(private val offset: Float) : ViewPager2.PageTransformer {
    /**
     * With an offset of 20 px, a page at position 1 moves 20 px left, a page at position -1 moves
     * 20 px right, and the current page stays in place.
     */
    override fun transformPage(page: View, position: Float) {
        // invert the direction of current value of position, and multiply by desired page translation
        page.translationX = -position * offset
    }
}
