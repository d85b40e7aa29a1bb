/*
 * A Moxy view contract for a filter that shows PreviewItem segments, a count and a label, and sets
 * compact, checked and match flags.
 */
package ru.midavel.items.view

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.equipment.preview.PreviewItem

interface FilterView : MvpView {

    fun setCompact(compact: Boolean)

    fun showSegments(segments: List<PreviewItem>)

    fun showCount(count: Int)

    fun showLabel(label: String)

    /**
     * Both match flags arrive in one call, so they are always set together.
     */
    fun setFlags(matchAll: Boolean, matchAny: Boolean)

    fun setChecked(checked: Boolean)

}
