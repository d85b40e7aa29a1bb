package ru.midavel.estimate.view

import app.registry.f_2
import ru.midavel.estimate.VatMode
import ru.midavel.ui.inclusion.PositionedList

/**
 * hideFooter and clearFooter are separate members; neither is declared to imply the other.
 */
interface FooterView : f_2 {
    fun hideFooter()

    fun showFooterText(text: String)

    fun clearFooter()

    fun showFooterItems(items: PositionedList<VatMode>)

    fun showFooter()
}
