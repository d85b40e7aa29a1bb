/*
 * Shows a list of SwitchingColumn entries in a spinner, with one layout for the selected header
 * and another for the dropdown rows. Both view holders take the view with id text as their label,
 * and both bind the column's name as a string resource id. setItems replaces the whole list and
 * notifies the spinner. Changes made directly to the public items list are not followed by a
 * notification.
 */
package ru.midavel.ui.widget

import android.content.Context
import android.view.View
import ru.midavel.R
import ru.midavel.estimate.table.SwitchingColumn
import ru.midavel.ui.spinner.base.BaseSpinnerAdapter

class ColumnSpinnerAdapter(context: Context, resource: Int) :
    BaseSpinnerAdapter<SwitchingColumn, HeaderViewHolder, DropdownViewHolder>(context, resource) {

    val items = mutableListOf<SwitchingColumn>()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The row id is the column's own id widened to Long, not its position.
        return items[position].id.toLong()
    }

    override fun createViewHolder(parent: View): HeaderViewHolder {
        val viewHolder = HeaderViewHolder()
        viewHolder.label = parent.findViewById(R.id.text)
        return viewHolder
    }

    override fun getItem(position: Int): SwitchingColumn {
        return items[position]
    }

    override fun bindViewHolder(viewHolder: HeaderViewHolder, position: Int) {
        // setText with an Int treats name as a string resource id.
        viewHolder.label?.setText(getItem(position).name)
    }

    override fun createDropDownViewHolder(parent: View): DropdownViewHolder {
        val viewHolder = DropdownViewHolder()
        viewHolder.label = parent.findViewById(R.id.text)
        return viewHolder
    }

    /**
     * The name is resolved through the label's own context. When the label is missing, the row is
     * left unbound.
     */
    override fun bindDropDownViewHolder(viewHolder: DropdownViewHolder, position: Int) {
        val label = viewHolder.label
        val context = label?.context
        val text = if (label != null && context != null) {
            context.getString(getItem(position).name)
        } else null
        if (text != null) {
            viewHolder.label?.text = text
        }
    }

    /**
     * The same list instance is refilled in place, so callers that hold items see the new
     * contents.
     */
    fun setItems(columns: List<SwitchingColumn>) {
        items.clear()
        items.addAll(columns)
        notifyDataSetChanged()
    }

    override fun getDropDownLayoutId(): Int {
        return R.layout.item_spinner_dropdown
    }

    override fun getLayoutId(): Int {
        return R.layout.item_spinner_table_header
    }
}
