/*
 * Wraps a Manager as a list row. Its view type is the item_profile layout id, which the adapter
 * inflates directly.
 */
package ru.midavel.ui.list.project.managers

import ru.midavel.R
import ru.midavel.project.Manager
import ru.midavel.ui.adapter.AdapterItem

data class ManagerItem(
    val info: Manager
) : AdapterItem() {

    override fun getViewType(): Int {
        return R.layout.item_profile
    }
}
