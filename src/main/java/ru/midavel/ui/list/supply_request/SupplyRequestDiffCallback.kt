/*
 * Tells DiffUtil which old and new rows are the same entry and whether their contents changed.
 * Identity comes from the guid of standard items, the uuid of new items, or the name of step and
 * section headers.
 */
package ru.midavel.ui.list.supply_request

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ru.midavel.model.supply.SupplyRequestItem
import ru.midavel.ui.adapter.AdapterItem

object SupplyRequestDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {

    /**
     * Contents compare with equals, so StepItem, a data class, compares by name.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(
        oldItem: AdapterItem,
        newItem: AdapterItem
    ): Boolean = when {
        // A standard item and a new item never match, even when both are CreatingSupplyRequestItem
        // rows; that pair falls through to else.
        oldItem is CreatingSupplyRequestItem &&
                newItem is CreatingSupplyRequestItem &&
                oldItem.details is SupplyRequestItem.StandardItem &&
                newItem.details is SupplyRequestItem.StandardItem ->
            oldItem.details.guid == newItem.details.guid

        oldItem is CreatingSupplyRequestItem &&
                newItem is CreatingSupplyRequestItem &&
                oldItem.details is SupplyRequestItem.NewItem &&
                newItem.details is SupplyRequestItem.NewItem ->
            oldItem.details.uuid == newItem.details.uuid

        // Rows of different kinds, such as a step and a section with the same name, also fall
        // through to else and never match.
        oldItem is StepItem && newItem is StepItem -> oldItem.name == newItem.name
        oldItem is SectionItem && newItem is SectionItem -> oldItem.name == newItem.name
        else -> false
    }
}
