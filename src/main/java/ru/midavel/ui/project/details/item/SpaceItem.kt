/*
 * Blank gap row; a new instance is created for each gap.
 */
package ru.midavel.ui.project.details.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class SpaceItem : AdapterItem() {

    override fun getViewType(): Int =
        R.layout.item_project_details_space
}
