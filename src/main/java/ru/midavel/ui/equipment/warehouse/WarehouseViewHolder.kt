/*
 * Binds a WarehouseItem to a card with the warehouse name, a nested tool list, an add button and
 * an actions button. The pool, decoration and tool adapter are attached once at creation, while
 * each bind submits the new tool list and resets both click listeners for the current item.
 */
package ru.midavel.ui.equipment.warehouse

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.warehouse.tool.Warehouse
import ru.midavel.ui.list.equipment.tool.ToolListAdapter
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util2.setOnRippleClickListener
import java.util.Locale

class WarehouseViewHolder(
    itemView: View,
    pool: RecyclerView.RecycledViewPool,
    decoration: RecyclerView.ItemDecoration,
    onToolClickListener: (Int, String) -> Unit,
    private val onAddToolClickListener: (Int) -> Unit,
    private val onActionsButtonClickListener: (Warehouse, Boolean) -> Unit
) : ItemViewHolder<WarehouseItem>(itemView) {

    private val nameView = itemView.findViewById<TextView>(R.id.name)
    private val addButton = itemView.findViewById<View>(R.id.add_button)
    private val addButtonText = itemView.findViewById<TextView>(R.id.add_button_text_view)
    private val actionsButton = itemView.findViewById<View>(R.id.actions_button)
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)

    private val toolsAdapter = ToolListAdapter(
        onToolClickListener
    )

    init {
        // Done once per holder so the shared decoration is not added again on rebinds, and the
        // nested list reuses tool views from the shared pool.
        recyclerView.setRecycledViewPool(pool)
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = toolsAdapter
        // Lowercased with the device's default locale.
        addButtonText.text = context
            .getString(R.string.inventory)
            .lowercase(Locale.getDefault())
    }

    override fun bind(item: WarehouseItem) {
        nameView.text = item.warehouse.name
        // Resource id 0 leaves that side without a drawable, so only home warehouses show the
        // icon.
        nameView.setCompoundDrawablesWithIntrinsicBounds(
            if (item.warehouse.isHome) R.drawable.ic_home_black else 0,
            0,
            0,
            0
        )
        // submitList diffs against this holder's previous tool list, which after recycling may
        // belong to another warehouse.
        toolsAdapter.submitList(item.tools)
        addButton.isVisible = item.canAdd
        // Both listeners are replaced on every bind so the callbacks use the current item's
        // warehouse rather than one shown before recycling.
        addButton.setOnRippleClickListener {
            onAddToolClickListener(item.warehouse.id)
        }
        actionsButton.setOnRippleClickListener {
            onActionsButtonClickListener(item.warehouse, item.tools.isNotEmpty())
        }
    }

    override fun initViews() {}
}
