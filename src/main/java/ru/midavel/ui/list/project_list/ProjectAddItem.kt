/*
 * Singleton list entry that shows the add-project layout, item_project_add.
 */
package ru.midavel.ui.list.project_list

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

object ProjectAddItem : AdapterItem() {
    override fun getViewType(): Int =
        R.layout.item_project_add
}
