/*
 * Wraps one supply request line and its editable extra details as a list adapter item, together
 * with its row index and its checked and expanded state, and gives it value-based equality over
 * all five values.
 */
package ru.midavel.ui.list.supply_request

import ru.midavel.R
import ru.midavel.model.supply.SupplyRequestExtraDetails
import ru.midavel.model.supply.SupplyRequestItem
import ru.midavel.ui.adapter.AdapterItem

class CreatingSupplyRequestItem(
    val details: SupplyRequestItem,
    val extraDetails: SupplyRequestExtraDetails,
    var index: Int = 0,
    var isChecked: Boolean = false,
    var isExpanded: Boolean = false
) : AdapterItem() {

    /**
     * The item layout resource also serves as the view type, so every item of this class shares
     * one view type.
     */
    override fun getViewType(): Int
        = R.layout.item_creating_supply_request

    /**
     * Compares all five constructor values, so toggling the mutable index, isChecked or isExpanded
     * changes whether two items are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreatingSupplyRequestItem) return false
        if (details != other.details) return false
        if (extraDetails != other.extraDetails) return false
        if (index != other.index) return false
        return if (isChecked != other.isChecked) false else isExpanded == other.isExpanded
    }

    /**
     * Mixes the same five values with the multiplier 31, counting booleans as 1 or 0, so it stays
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = details.hashCode()
        result = 31 * result + extraDetails.hashCode()
        result = 31 * result + index
        result = 31 * result + (if (isChecked) 1 else 0)
        result = 31 * result + (if (isExpanded) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CreatingSupplyRequestItem(details=$details, extraDetails=$extraDetails, " +
                "index=$index, isChecked=$isChecked, isExpanded=$isExpanded)"
    }
}
