/*
 * Maps each subcontractor list layout to its view holder and wires in the caller's callbacks.
 * Items report their layout id as the view type, so the regular, no-subcontractor, add and company
 * rows each get a matching holder. The selection predicate goes only to the regular and
 * no-subcontractor holders, while the add and company holders get just a click callback.
 */
package ru.midavel.ui.subcontractor.adapter

import android.view.View
import ru.midavel.R
import ru.midavel.project.CompanySubcontractor
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.adapter.ItemAdapter
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.list.subcontractor.holder.AddSubcontractorViewHolder
import ru.midavel.ui.list.subcontractor.holder.CompanySubcontractorViewHolder
import ru.midavel.ui.list.subcontractor.holder.NoSubcontractorViewHolder
import ru.midavel.ui.list.subcontractor.holder.SubcontractorViewHolder
import ru.midavel.ui.subcontractor.SubcontractorAction
import ru.midavel.ui.subcontractor.item.SubcontractorItem

class SubcontractorDelegate(
    private val itemSelector: (AdapterItem) -> Boolean,
    private val onSubcontractorClickListener: (item: SubcontractorItem, action: SubcontractorAction) -> Unit,
    private val onNoSubcontractorClickListener: () -> Unit,
    private val onAddSubcontractorClickListener: (() -> Unit),
    private val onCompanySubcontractorClickListener: (item: CompanySubcontractor) -> Unit
) : ItemAdapter() {

    /**
     * Any layout id outside these four throws IllegalArgumentException, so a new item type needs
     * its own branch here.
     */
    override fun createViewHolder(view: View, viewType: Int): ItemViewHolder<*> {
        return when (viewType) {
            R.layout.item_subcontracor -> {
                // This callback takes both the item and a SubcontractorAction, letting one
                // listener handle each action on a row.
                SubcontractorViewHolder(itemSelector, onSubcontractorClickListener, view)
            }
            R.layout.item_no_subcontractor -> {
                NoSubcontractorViewHolder(itemSelector, onNoSubcontractorClickListener, view)
            }
            R.layout.item_add_subcontractor -> {
                AddSubcontractorViewHolder(onAddSubcontractorClickListener, view)
            }
            R.layout.item_company_subcontractor -> {
                CompanySubcontractorViewHolder(onCompanySubcontractorClickListener, view)
            }
            else -> throw IllegalArgumentException("View type is not supported")
        }
    }
}
