/*
 * Holds one immutable snapshot of a directory screen's state, with each optional piece wrapped in
 * Optional2 rather than made nullable. As a data class it is compared and copied by value.
 * initial() starts from the shared EMPTY value, where every optional is empty, both progress flags
 * are false, the query is blank and search is shown.
 */
package ru.midavel.ui.directory

import ru.midavel.estimate.directory.DirectoryItem
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.Table as TableItems
import ru.midavel.format.Optional2

data class DirectoryState(
    val retryInfo: Optional2<ListItem>,
    val directories: Optional2<List<DirectoryItem>>,
    val chosenDirectory: Optional2<DirectoryItem>,
    val rows: Optional2<List<EstimateTableRow>>,
    val table: Optional2<TableItems>,
    val isProgress: Boolean,
    val isDialogProgress: Boolean,
    val noDataReason: Optional2<LoadState>,
    val type: Optional2<GlobalDirectoryAccess>,
    val searchQuery: String = "",
    val showSearch: Boolean = true
) {

    /** Whether the search field is shown. */
    val isShowSearch: Boolean get() = showSearch

    companion object {

        /**
         * Returns the same EMPTY instance on every call rather than building a new one.
         */
        fun initial(): DirectoryState = EMPTY

        val EMPTY = DirectoryState(
            retryInfo = Optional2.empty(),
            directories = Optional2.empty(),
            chosenDirectory = Optional2.empty(),
            rows = Optional2.empty(),
            table = Optional2.empty(),
            isProgress = false,
            isDialogProgress = false,
            noDataReason = Optional2.empty(),
            type = Optional2.empty(),
            searchQuery = "",
            showSearch = true
        )
    }
}
