/*
 * Adapter item for the add-user action, carrying the text label shown for that action.
 */
package ru.midavel.ui.estimate.item

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class AddUserItem(val addingActionText: String) : AdapterItem() {
    override fun getViewType(): Int = R.layout.item_estimate_add_user

    companion object
}
