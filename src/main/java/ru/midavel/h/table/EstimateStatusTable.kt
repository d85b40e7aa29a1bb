/*
 * Chooses the order of the header's switchable columns from the estimate status passed in. The
 * lazy header calls columns() once, on first read, and keeps that list for the object's life.
 */
package ru.midavel.h.table

import ru.midavel.R
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.ui.provider.TableHeaderModel
import ru.midavel.ui.provider.TableSettings

internal class EstimateStatusTable(private val estimateStatus: EstimateStatus) : TableSettings {

    /**
     * The status is a private val, so each status needs its own instance to get a different column
     * order.
     */
    override val headerModel: TableHeaderModel by lazy {
        TableHeaderModel(R.string.table_position, switchingColumns = columns())
    }

    // Draft and agreement estimates show the budget first, the rest show the work done first
    private fun columns(): ArrayList<SwitchingColumn> {
        // Both branches hold the same three columns, and only budget and work done swap places.
        // For example, IN_WORK falls to else and gives work done (2), budget (1), remain (3).
        return when (estimateStatus) {
            EstimateStatus.DRAFT,
            EstimateStatus.ON_AGREEMENT -> arrayListOf(
                SwitchingColumn(1, R.string.table_budget),
                SwitchingColumn(2, R.string.table_work_done),
                SwitchingColumn(3, R.string.table_remain)
            )
            else -> arrayListOf(
                SwitchingColumn(2, R.string.table_work_done),
                SwitchingColumn(1, R.string.table_budget),
                SwitchingColumn(3, R.string.table_remain)
            )
        }
    }

    companion object
}
