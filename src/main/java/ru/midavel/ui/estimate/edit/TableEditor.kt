package ru.midavel.ui.estimate.edit

import ru.midavel.estimate.table.TableGroup
import ru.midavel.estimate.table.TableRow
import ru.midavel.format.toFormattedDecimal
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.estimate.item.TableGroupItem
import ru.midavel.ui.estimate.item.TableRowItem
import java.math.BigDecimal

class TableEditor {

    /**
     * Перемещает строку в сметной таблице
     * @param tableItems    исходная таблица строк
     * @param groupIndex    индекс группы
     * @param fromRowIndex  откуда перемещать элемент
     * @param toRowIndex    куда перемещать элемент
     */
    fun moveRow(
        tableItems: MutableList<AdapterItem>,
        groupIndex: Int,
        fromRowIndex: Int,
        toRowIndex: Int
    ) {
        // Callers pass the index in the table list, not the group's number. Both lists (rows and
        // group.rows) must change at the same indices so they stay in step.
        val tableGroupItem = tableItems[groupIndex] as TableGroupItem
        val removedItem = tableGroupItem.rows.removeAt(fromRowIndex)
        val removedTableRowItem = tableGroupItem.group.rows.removeAt(fromRowIndex)
        // toRowIndex counts positions after removal. With rows [a,b,c], moving 0 to 2 gives
        // [b,c,a].
        tableGroupItem.rows.add(toRowIndex, removedItem)
        tableGroupItem.group.rows.add(toRowIndex, removedTableRowItem)
        // после обновить индексы всех элементов чтобы они оставались по порядку
        tableGroupItem.rows.forEachIndexed { index, item ->
            item.row.index = "${tableGroupItem.position + 1}.${index + 1}"
        }
    }

    /**
     * Перемещает строку в сметной таблице из одной группы в другую
     * @param tableItems    исходная таблица строк
     * @param groupIndex    индекс исходной группы
     * @param fromRowIndex  откуда перемещать элемент
     * @param toGroupIndex  куда перемещать элемент
     * @param toRowIndex    куда перемещать элемент
     */
    fun moveRowBetweenGroups(
        tableItems: MutableList<AdapterItem>,
        groupIndex: Int,
        fromRowIndex: Int,
        toGroupIndex: Int,
        toRowIndex: Int
    ) {
        val tableGroupItem = tableItems[groupIndex] as TableGroupItem
        // Both groups are looked up before any removal, so both indices refer to the list as it
        // was before the move.
        val anotherTableGroupItem = tableItems[toGroupIndex] as TableGroupItem
        val removedItem = tableGroupItem.rows.removeAt(fromRowIndex)
        val removedTableRowItem = tableGroupItem.group.rows.removeAt(fromRowIndex)
        anotherTableGroupItem.rows.add(toRowIndex, removedItem)
        anotherTableGroupItem.group.rows.add(toRowIndex, removedTableRowItem)
        // удаляем первую, если после перемещения, строк не осталось
        if (tableGroupItem.rows.isEmpty()) {
            // An emptied source group is dropped, which shifts later items down by one before
            // renumbering.
            tableItems.remove(tableGroupItem)
        }
        // после обновить индексы всех элементов чтобы они оставались по порядку
        renumberItems(tableItems)
        removedItem.row.groupPosition = anotherTableGroupItem.position
    }

    /**
     * Создание группы из строки сметы
     * @param tableItems исходная таблица строк
     * @param rowItem строка, на базе которой создается группа
     * @param createdGroupName название создаваемой группы
     * @param newGroupId идентификатор новой группы
     */
    fun createGroupFromRow(
        tableItems: MutableList<AdapterItem>,
        rowItem: TableRowItem,
        createdGroupName: String,
        newGroupId: Long
    ) {
        // Nothing changes if the item is not in the list. The row is deselected because it now
        // lives inside the group.
        val rowItem = tableItems.firstOrNull { it == rowItem }
            ?.let { it as TableRowItem }
            ?.also { it.isSelected = false }
        if (rowItem != null) {
            // создаем новую группу в том месте, где была строка, на базе параметров строки
            val createdGroup = TableGroup(
                id = newGroupId,
                index = rowItem.row.index,
                title = createdGroupName,
                value = rowItem.row.value,
                rawValue = rowItem.row.rawValue,
                rows = mutableListOf(rowItem.row)
            )
            // The row index must be a plain integer such as "3". A nested index like "2.1" makes
            // toInt throw.
            val groupPosition = rowItem.row.index.toInt()
            val groupItem = TableGroupItem(
                group = createdGroup,
                position = groupPosition,
                rows = mutableListOf(rowItem)
            )
            // удаляем выделенную строку из таблицы
            tableItems.remove(rowItem)
            // вставляем на новое место в таблице
            tableItems.add(rowItem.row.index.toInt() - 1, groupItem)
            // после обновить индексы всех элементов чтобы они оставались по порядку
            renumberItems(tableItems)
        }
    }

    /**
     * Задает новый идентификатор группе [TableGroupItem.group] элемента с идентификатором [itemId]
     * @param newGroupId новое значение для поля [TableGroup.id]
     */
    fun setGroupValueById(
        tableItems: MutableList<AdapterItem>,
        itemId: Long,
        newGroupId: Long
    ) {
        (tableItems.firstOrNull { it.getItemId() == itemId } as? TableGroupItem)
            ?.also {
                // Does nothing if the id is missing or belongs to a non-group item.
                it.group.id = newGroupId
            }
    }

    /**
     * Перемещает элемент [AdapterItem], может быть [TableGroupItem] или [TableRowItem], в таблице
     * @param fromItem индекс, с которого брать
     * @param toItem индекс, на который вставлять
     */
    fun moveItem(
        tableItems: MutableList<AdapterItem>,
        fromItem: Int,
        toItem: Int
    ) {
        // toItem counts positions after removal. In [a,b,c,d], moving 0 to 2 gives [b,c,a,d].
        tableItems.add(toItem, tableItems.removeAt(fromItem))
        renumberItems(tableItems)
    }

    /**
     * Вынетсти строку в корень сметы и поместить на позицию [positionToInsert]
     */
    fun extractRowToTopLevel(
        tableItems: MutableList<AdapterItem>,
        groupIndex: Int,
        fromRowIndex: Int,
        positionToInsert: Int
    ) {
        val tableGroupItem = tableItems[groupIndex] as TableGroupItem
        val removedRowItem = tableGroupItem.rows.removeAt(fromRowIndex)
        tableGroupItem.group.rows.removeAt(fromRowIndex)
        removedRowItem.row.groupPosition = null
        // удаляем первую, если после перемещения, строк не осталось
        if (tableGroupItem.rows.isEmpty()) {
            tableItems.remove(tableGroupItem)
        }
        // positionToInsert applies after an emptied group has been removed. If that group came
        // earlier, later positions are one lower.
        tableItems.add(positionToInsert, removedRowItem)

        // вычесть значение строки, которая была перемещена, из значения группы
        // если такая условно имеется
        val groupRawValue = tableGroupItem.group.rawValue?.toBigDecimalOrNull()
        val rowRawValue = removedRowItem.row.rawValue.toBigDecimalOrNull()
        // The total is left unchanged if either value is not a number.
        if (groupRawValue != null && rowRawValue != null) {
            val newGroupValue = groupRawValue - rowRawValue
            // The result is clamped at zero: a group of 100 minus a row of 150 gives 0.
            val calculatedValue = newGroupValue.max(BigDecimal.ZERO)
            tableGroupItem.group.value = calculatedValue.toFormattedDecimal()
            tableGroupItem.group.rawValue = calculatedValue.toPlainString()
        }
        // после обновить индексы всех элементов чтобы они оставались по порядку
        renumberItems(tableItems)
    }

    /**
     * Добавление строки сметной таблицы в группу
     */
    fun mergeRowIntoGroup(
        tableItems: MutableList<AdapterItem>,
        rowIndex: Int,
        groupIndex: Int,
        positionInGroup: Int
    ) {
        // A non-row item at rowIndex makes the call a no-op.
        val rowItem = tableItems[rowIndex] as? TableRowItem ?: return
        val tableGroupItem = tableItems[groupIndex] as? TableGroupItem
        // If groupIndex is not a group, the row stays where it is, but the table is still
        // renumbered.
        tableGroupItem?.also { groupItem ->
            // убрать из таблицы строку
            tableItems.removeAt(rowIndex)
            // добавить в группугруппы
            groupItem.rows.add(positionInGroup, rowItem)
            // The row is removed first but the group was fetched before that, so a row above the
            // group still lands in the right group.
            groupItem.group.rows.add(positionInGroup, rowItem.row)

            // добавить значение строки, на значение группы
            // если такая условно имеется
            val groupRawValue = groupItem.group.rawValue?.toBigDecimalOrNull()
            val rowRawValue = rowItem.row.rawValue.toBigDecimalOrNull()
            if (groupRawValue != null && rowRawValue != null) {
                // The sum is not clamped: 100 + 25.5 gives 125.5.
                val newGroupValue = groupRawValue + rowRawValue
                groupItem.group.value = newGroupValue.toFormattedDecimal()
                groupItem.group.rawValue = newGroupValue.toPlainString()
            }
        }
        // после обновить индексы всех элементов чтобы они оставались по порядку
        renumberItems(tableItems)
        tableGroupItem?.also { rowItem.row.groupPosition = it.position }
    }

    /**
     * Перенумеровать элементы сметы
     */
    private fun renumberItems(tableItems: List<AdapterItem>) {
        // Top-level numbers are 1-based and every item takes a slot. [row, group of two rows]
        // gives "1", "2", "2.1", "2.2".
        tableItems.forEachIndexed { i, it ->
            val rIndex = i + 1
            (it as? TableRowItem)?.also { rItem -> rItem.row.index = rIndex.toString() }
            (it as? TableGroupItem)?.also { gItem ->
                gItem.group.index = rIndex.toString()
                // position stays zero-based, one less than the group's own number.
                gItem.position = i
                gItem.rows.forEachIndexed { j, rItem ->
                    rItem.row.index = "$rIndex.${j + 1}"
                }
            }
        }
    }
}

/** Builds a group whose shown name is [title]. */
private fun TableGroup(
    id: Long,
    index: String,
    title: String?,
    value: String?,
    rawValue: String?,
    rows: MutableList<TableRow>
) = TableGroup(id = id, index = index, name = title, value = value, rawValue = rawValue, rows = rows)
