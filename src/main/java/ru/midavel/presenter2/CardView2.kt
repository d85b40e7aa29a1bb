/*
 * A base view contract for cards keyed by FabVariant. Each card can be shown, hidden or marked
 * selected, and its Marker list can be shown or hidden. A separate call refreshes all cards.
 */
package ru.midavel.presenter2

import ru.midavel.controller.base.BaseView
import ru.midavel.data.FabVariant
import ru.midavel.data.Marker

interface CardView2 : BaseView {
    fun showCard(item: FabVariant)

    /**
     * Markers are always passed together with the FabVariant they belong to.
     */
    fun showCardItems(item: FabVariant, items: List<Marker>)

    fun setCardSelected(item: FabVariant, isSelected: Boolean)

    fun hideCard(item: FabVariant)

    fun hideCardItems(item: FabVariant, items: List<Marker>)

    fun refreshCards()
}
