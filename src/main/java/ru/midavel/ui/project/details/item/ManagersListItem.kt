/*
 * Wraps the whole list of managers as one list entry, so they render together in a single managers
 * row.
 */
package ru.midavel.ui.project.details.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.list.project.managers.ManagerItem

class ManagersListItem(
    val managers: List<ManagerItem>
): AdapterItem() {

    override fun getViewType(): Int =
        R.layout.item_project_details_managers_list
}
