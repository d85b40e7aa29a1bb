package ru.midavel.core.model.row

import ru.midavel.core.model.estimate.table.EstimateTableRow
import ru.midavel.core.model.estimate.table.children

/**
 * Replaces the row with the same id, at any depth. Returns false when there is none.
 */
fun MutableList<EstimateTableRow>.updateRow(row: EstimateTableRow): Boolean {
    forEachIndexed { index, localRow ->
        if (localRow.id == row.id) {
            this[index] = row
            return true
        } else if (localRow.hasChilds() && localRow.children.updateRow(row)) {
            return true
        }
    }
    return false
}

/**
 * Removes the row with the given id, at any depth. Returns false when there is none.
 */
fun MutableList<EstimateTableRow>.removeRow(id: Long): Boolean {
    forEachIndexed { index, localRow ->
        if (localRow.id == id) {
            removeAt(index)
            return true
        } else if (localRow.hasChilds() && localRow.children.removeRow(id)) {
            return true
        }
    }
    return false
}
