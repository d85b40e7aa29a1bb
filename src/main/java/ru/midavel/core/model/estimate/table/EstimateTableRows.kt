package ru.midavel.core.model.estimate.table

import ru.midavel.d.e.p.estimate.EstimateTable
import ru.midavel.estimate.table.RowKind

/** A row (position or group) of an estimate table. */
typealias EstimateTableRow = ru.midavel.d.e.p.estimate.EstimateTableRow

/** One named field of a row: ValueField(name, type, value). */
typealias ValueField = ru.midavel.d.e.p.estimate.EstimateValue

private const val OPEN_FIELD = "isOpen"

/** A field's name is its id. */
val ValueField.name: String? get() = id

/** The field's text; "" when it has none. */
var ValueField.value: String
    get() = getValue()
    set(value) = setValue(value)

/** The fields of the row. */
val EstimateTableRow.items: List<ValueField> get() = values

val EstimateTableRow.isGroup: Boolean get() = type == RowKind.GROUP

/** The rows of a group, as a list that can be changed in place (and is kept by the row). */
val EstimateTableRow.children: MutableList<EstimateTableRow>
    get() = (childs as? ArrayList<EstimateTableRow>) ?: ArrayList(childs).also { childs = it }

/** Whether the positions of the group are hidden. */
val EstimateTableRow.hidden: Boolean get() = hidePositionsInGroup

/** Whether the amounts and prices of the group's positions are hidden. */
val EstimateTableRow.valuesHidden: Boolean get() = hidePositionValues

/**
 * Whether the row is shown opened. Rows are closed unless opened; the state is kept as a field of
 * the row, so copies share it until one of them changes it.
 */
var EstimateTableRow.isOpen: Boolean
    get() = values.firstOrNull { it.id == OPEN_FIELD }?.getValue()?.toBoolean() ?: false
    set(open) {
        if (open == isOpen) return
        val others = values.filterNot { it.id == OPEN_FIELD }
        values = if (open) others + ValueField(OPEN_FIELD, "boolean", true.toString()) else others
    }

/**
 * A copy with other children, visibility flags or open state; every other property is copied.
 */
fun EstimateTableRow.copy(
    children: List<EstimateTableRow> = childs,
    hidden: Boolean = hidePositionsInGroup,
    valuesHidden: Boolean = hidePositionValues,
    isOpen: Boolean = this.isOpen
): EstimateTableRow =
    copy(childs = children, hidePositionsInGroup = hidden, hidePositionValues = valuesHidden)
        .also { it.isOpen = isOpen }

/** The rows of a table, as a list that can be changed in place (and is kept by the table). */
val EstimateTable.positions: MutableList<EstimateTableRow>
    get() = (rows as? ArrayList<EstimateTableRow>) ?: ArrayList(rows).also { rows = it }
