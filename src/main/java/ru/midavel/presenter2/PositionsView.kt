/*
 * A Moxy view contract for a list of positions. It shows adapter positions, a single TableHeaders
 * position, a route name, a banner, a reason or an empty state. It also clears, expands all and
 * hides the spinner.
 */
package ru.midavel.presenter2

import com.arellomobile.mvp.MvpView
import ru.midavel.model.supply.TableHeaders
import ru.midavel.ui.adapter.AdapterItem

interface PositionsView : MvpView {
    fun hideSpinner()

    fun showRouteName(routeName: String)

    fun showEmptyState()

    fun clearPositions()

    fun expandAll()

    /**
     * Both flags default to false, so showPositions(list) is the same as passing false for each.
     */
    fun showPositions(
        positions: List<AdapterItem>,
        isSearchResult: Boolean = false,
        scrollToEnd: Boolean = false,
    )

    fun showPosition(model: TableHeaders)

    fun showBanner(banner: String)

    fun showReason(reason: String)
}
