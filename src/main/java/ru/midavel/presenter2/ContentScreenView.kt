/*
 * A base view contract for a table content screen. A presenter shows a title, a legend, a badge, a
 * table layout and a grid with sort and layout settings, plus a price and sign pair. It also sets
 * an empty-state config, toggles loading more, hides the dialog and loading indicator, reloads and
 * scrolls up.
 */
package ru.midavel.presenter2

import ru.midavel.controller.ZeroDataController
import ru.midavel.controller.base.BaseView
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.Table as TableItems
import ru.midavel.ui.provider.TableHeaderModel
import ru.midavel.ui.table.content.ContentNavigator
import ru.midavel.ui.estimate.edit2.EditNavigator

interface ContentScreenView : BaseView {
    fun hideDialog()

    fun reload()

    fun showTitle2(title: String)

    fun showLegend(items: EditNavigator)

    fun showBadge(item: TableHeaderModel, condition: Boolean)

    /**
     * sortState, sortOrder, normalLayout and stickyLayout are plain Ints; footers come as a
     * ContentNavigator and items as an Identifiable.
     */
    fun showGrid(
        footers: ContentNavigator, items: Identifiable, sortState: Int,
        sortOrder: Int, normalLayout: Int, stickyLayout: Int
    )

    fun showLayout(items: TableItems)

    fun setZeroListener(config: ZeroDataController.Config)

    fun scrollUp()

    /**
     * The price text and handicap sign arrive as two separate strings.
     */
    fun showPair(priceText: String, handicapSign: String)

    fun setLoadingMore(enabled: Boolean)

    fun hideLoadingIndicator()

}
