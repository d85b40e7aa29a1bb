package ru.midavel.estimate.table

import android.view.View
import ru.midavel.d.e.p.estimate.EstimateSheet
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.EstimateTableRowWrapper

/**
 * Обновить строку в любом месте таблицы.
 */
fun EstimateSheet.updateRowInTable(row: EstimateTableRow): Boolean {
    // First step whose rows contain the id wins; later steps are not searched.
    for (step in this.steps) {
        if (step.rows.updateRow(row)) {
            return true
        }
    }
    return false
}

/**
 * Ищет строку по ID и сообщает её индекс.
 */
fun EstimateSheet.findIndexedRowInTable(id: Long): EstimateTableRowWrapper? {
    // Numbering restarts at 1 in each step, so the index is step-relative.
    for (step in this.steps) {
        val row = step.rows.findRowWithIndex(id)
        if (row != null) return row
    }
    return null
}

fun EstimateSheet.findRowInTable(id: Long): EstimateTableRow? {
    return findIndexedRowInTable(id)?.row
}

fun List<EstimateTableRow>.findRow(id: Long): EstimateTableRow? {
    return this.findRowWithIndex(id)?.row
}

/**
 * generateViewId is positive, so inv() gives a negative id, e.g. 5 becomes -6.
 */
fun newRowId() = View.generateViewId().toLong().inv()

fun MutableList<EstimateTableRow>.deleteRow(id: Long): Boolean {
    // Depth-first; returning right after removeAt stops iteration over the changed list.
    forEachIndexed { index, row ->
        if (id == row.id) {
            this.removeAt(index)
            return true
        } else if (row.hasChilds()) {
            if (row.childs.deleteRow(id)) return true
        }
    }
    return false
}

fun MutableList<EstimateTableRow>.updateRow(row: EstimateTableRow): Boolean {
    forEachIndexed { index, localRow ->
        if (row.id == localRow.id) {
            this[index] = row
            return true
        } else if (localRow.hasChilds()) {
            if (localRow.childs.updateRow(row)) return true
        }
    }
    return false
}

fun List<EstimateTableRow>.findRowWithIndex(
    id: Long,
    parent: EstimateTableRow? = null,
): EstimateTableRowWrapper? {
    // Index is a 1-based dotted path: third row's second child gives "3.2".
    this.forEachIndexed { index, row ->
        val humanIndex = index + 1
        // Only the direct parent's flags count; top-level rows get false.
        val hidePositions = parent?.run { hidePositionValues || hidePositionsInGroup } == true

        if (row.id == id) {
            return EstimateTableRowWrapper(
                index = humanIndex.toString(),
                row = row,
                parentHidePositions = hidePositions,
                keyTagEnabled = row.isKeyPosition(),
                hidePositions = parent?.run { hidePositionValues || hidePositionsInGroup } == true,
            )
        } else if (row.hasChilds()) {
            val childWrapper = row.childs.findRowWithIndex(id, row)
            if (childWrapper != null) return childWrapper.copy(index = "$humanIndex.${childWrapper.index}")
        }
    }
    return null
}

/**
 * The same search called with the table as an argument.
 */
@JvmName("findIndexedRowInSheet")
fun findIndexedRowInTable(table: EstimateSheet, id: Long): EstimateTableRowWrapper? = table.findIndexedRowInTable(id)

/**
 * Rows read as a List are the mutable lists the mappers build; an empty list has nothing to
 * replace.
 */
@JvmName("updateRowInList")
fun List<EstimateTableRow>.updateRow(row: EstimateTableRow): Boolean =
    isNotEmpty() && (this as MutableList<EstimateTableRow>).updateRow(row)

/**
 * Rows read as a List are the mutable lists the mappers build; an empty list has nothing to
 * delete.
 */
@JvmName("deleteRowInList")
fun List<EstimateTableRow>.deleteRow(id: Long): Boolean =
    isNotEmpty() && (this as MutableList<EstimateTableRow>).deleteRow(id)

/** Whether the row is the key position of its group. */
private fun EstimateTableRow.isKeyPosition(): Boolean = isKeyPosition

/**
 * A row found inside a group that hides its positions may be that group's key position; its own
 * fields are hidden by the same flag.
 */
private fun EstimateTableRowWrapper(
    index: String,
    row: EstimateTableRow,
    parentHidePositions: Boolean,
    keyTagEnabled: Boolean,
    hidePositions: Boolean,
): EstimateTableRowWrapper = EstimateTableRowWrapper(
    index = index,
    row = row,
    areFieldsHidden = hidePositions,
    isKeyPosition = keyTagEnabled,
    canBeKeyPosition = parentHidePositions,
)
