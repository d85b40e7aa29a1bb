/*
 * Adapter item wrapping one FastAction; its view type is the item_fast_action layout id.
 */
package ru.midavel.ui.company.dashboard

import ru.midavel.R
import ru.midavel.ui.fastaction.FastAction
import ru.midavel.ui.adapter.AdapterItem

class FastActionItem(val fastAction: FastAction) : AdapterItem() {

    override fun getViewType(): Int {
        return R.layout.item_fast_action
    }

    companion object
}
