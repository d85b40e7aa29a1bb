/*
 * A Moxy view contract for a list dialog. A presenter loads directory items with an optional
 * selection, pushes adapter results and notices, and toggles swipe, editing and a counter. It also
 * scrolls, clears the selection, refreshes and opens URLs.
 */
package ru.midavel.directories.view

import com.arellomobile.mvp.MvpView
import ru.midavel.controller.ZeroDataController
import ru.midavel.format.Optional2
import ru.midavel.estimate.directory.DirectoryItem
import ru.midavel.ui.adapter.AdapterItem

interface ListDialogView : MvpView {

    fun setSwipeEnabled(enabled: Boolean)

    fun scrollToTop()

    fun clearSelection()

    fun refresh()

    fun openUrl(url: String)

    /**
     * selected arrives wrapped in Optional2 rather than as a nullable Int.
     */
    fun loadItems(options: List<DirectoryItem>, selected: Optional2<Int>)

    fun setZeroDataListener(config: ZeroDataController.Config)

    fun setEditable(editable: Boolean)

    fun showResults(results: List<AdapterItem>)

    fun showNotice(message: String)

    fun setCounterVisible(visible: Boolean)

}
