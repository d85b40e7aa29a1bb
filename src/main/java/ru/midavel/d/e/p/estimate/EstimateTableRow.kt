/*
 * A table row of a given kind with its values, nested child rows and display flags; its name comes
 * from the value whose id is "name".
 */
package ru.midavel.d.e.p.estimate

import ru.midavel.estimate.getValue
import ru.midavel.estimate.table.RowKind
import ru.midavel.format.CollectionUtils

data class EstimateTableRow(
    var id: Long,
    var type: RowKind,
    var values: List<EstimateValue>,
    var childs: List<EstimateTableRow>,
    val hidePositionsInGroup: Boolean = false,
    val hidePositionValues: Boolean = false,
    var isKeyPosition: Boolean = false
) {
    val name: String

    /**
     * The name is read once here, so reassigning values later leaves it stale; a row with no
     * "name" value gets an empty name.
     */
    init {
        name = try {
            getValue(values, "name").getValue()
        } catch (e: NoSuchElementException) {
            ""
        }
    }

    fun hasChilds(): Boolean {
        return !CollectionUtils.isEmpty(childs)
    }
}

/**
 * The value with the given id among [values]; a missing one throws NoSuchElementException.
 */
private fun getValue(values: List<EstimateValue>, name: String): EstimateValue = values.getValue(name)
