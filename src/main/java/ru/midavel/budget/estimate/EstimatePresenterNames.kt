package ru.midavel.budget.estimate

import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.CostEditorState
import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.EstimateStateHolder
import ru.midavel.estimate.table.findRowInTable
import ru.midavel.format.Optional2
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.position.actions.ControlsListView

// What the estimate action presenters call, under the names their views and models declare.

/** A table-actions presenter working on one row that can be closed. */
interface RowClosingPresenter {
    var rowId: Long?

    /** The user switched the row's "closed" flag to [checked]. */
    fun changeClosed(checked: Boolean)
}

/** The progress of a switch change (the view state's toggleProgress). */
internal fun ControlsListView.setControlsVisible(isVisible: Boolean) = setControlsVisible(isVisible)

/** The row's two switches (the view state's setSwitches). */
internal fun ControlsListView.setControlsState(isHidePositionsInGroup: Boolean, isHidePositionValues: Boolean) =
        setControlsState(isHidePositionsInGroup, isHidePositionValues)

/** Turns the "hide positions in group" switch back (togglePositionsVisibilityInGroupSwitch). */
internal fun ControlsListView.revertHidePositionSwitch() = showControlsEmpty()

/** Turns the "hide amount and price" switch back (togglePositionFieldsVisibilitySwitch). */
internal fun ControlsListView.revertHideAmountAndPriceSwitch() = showControlsSaved()

/** The row [id] of [table], or null. */
internal fun findRowInTable(table: EstimateSheet, id: Long): EstimateTableRow? = table.findRowInTable(id)

/** The row [id] of this sheet; a row that is not there is an error. */
internal fun EstimateSheet.findRow(id: Long): EstimateTableRow =
        findRowInTable(id) ?: throw NoSuchElementException("No row $id in the estimate")

/** Whether the budget estimate is being edited while in work. */
internal val CostEditorState.isInEditMode: Boolean get() = dirty

/** The row's values, read by their ids. */
internal val EstimateTableRow.attributes get() = values

internal val EstimateTableRow.params get() = values

/** The purchase positions, in steps. */
internal val EstimateStateHolder.positions: EstimateSheet get() = mode

/** The works of the estimate, in steps. */
internal val EstimateEditState.positions: EstimateSheet get() = mode

/** The work estimate's state stream (it replays the current state). */
internal val WorkEstimatePresenter.estimateState get() = observeState()

/** A value that may be missing, as an optional of the non-null type (empty for null). */
internal fun <T : Any> T?.toOptional(): Optional2<T> = Optional2(this)
