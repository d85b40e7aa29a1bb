/*
 * A Moxy view contract for a footer that a presenter shows, hides, clears, or fills with text or
 * with a positioned list of VatMode values.
 */
package ru.midavel.estimate.view

import com.arellomobile.mvp.MvpView
import ru.midavel.estimate.VatMode
import ru.midavel.ui.inclusion.PositionedList

interface FooterView : MvpView {
    fun hideFooter()

    fun showFooterText(text: String)

    fun clearFooter()

    fun showFooterItems(items: PositionedList<VatMode>)

    fun showFooter()
}
