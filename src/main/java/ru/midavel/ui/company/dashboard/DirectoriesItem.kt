/*
 * Adapter item wrapping a DirectoriesPreview; its view type is the item_directories_container
 * layout id.
 */
package ru.midavel.ui.company.dashboard

import ru.midavel.R
import ru.midavel.dashboard.model.company.DirectoriesPreview
import ru.midavel.ui.adapter.AdapterItem

class DirectoriesItem(val directories: DirectoriesPreview) : AdapterItem() {

    override fun getViewType(): Int {
        return R.layout.item_directories_container
    }

    companion object
}
