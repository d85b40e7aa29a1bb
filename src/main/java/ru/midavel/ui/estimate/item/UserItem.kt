/*
 * Adapter item showing a User; its view type is the user layout.
 */
package ru.midavel.ui.estimate.item

import ru.midavel.R
import ru.midavel.data.User
import ru.midavel.ui.adapter.AdapterItem

class UserItem(val user: User): AdapterItem() {
    override fun getViewType(): Int = R.layout.item_estimate_user

    companion object
}
