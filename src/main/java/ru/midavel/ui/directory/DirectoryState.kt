package ru.midavel.ui.directory

import ru.midavel.data.model.directory.DirectoryItem
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.TableItems
import ru.midavel.format.Optional2

/**
 * The screen state; each optional part is wrapped in Optional2 rather than being nullable.
 */
data class DirectoryState(
    val retryInfo: Optional2<ListItem>,
    val directories: Optional2<List<DirectoryItem>>,
    val chosenDirectory: Optional2<DirectoryItem>,
    val rows: Optional2<List<EstimateTableRow>>,
    val table: Optional2<TableItems>,
    val progress: Boolean,
    val dialogProgress: Boolean,
    val noDataReason: Optional2<LoadState>,
    val type: Optional2<GlobalDirectoryAccess>,
    val searchQuery: String = "",
    val showSearch: Boolean = true
) {

    companion object {

        /**
         * The starting state: nothing is loaded, no progress indicators, an empty query and a
         * visible search. The last two repeat the defaults.
         */
        val EMPTY = DirectoryState(
            retryInfo = Optional2.empty(),
            directories = Optional2.empty(),
            chosenDirectory = Optional2.empty(),
            rows = Optional2.empty(),
            table = Optional2.empty(),
            progress = false,
            dialogProgress = false,
            noDataReason = Optional2.empty(),
            type = Optional2.empty(),
            searchQuery = "",
            showSearch = true
        )
    }
}
