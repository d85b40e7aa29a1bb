/*
 * Adapter item for the equipment card, holding a count and which of two tap actions to trigger.
 */
package ru.midavel.ui.company.dashboard

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class EquipmentItem(
    val count: Int,
    val clickAction: EquipmentClickAction
) : AdapterItem() {

    override fun getViewType(): Int {
        return R.layout.item_company_dashboard_equipment
    }

    enum class EquipmentClickAction {
        SHOW_MODULE_IS_NOT_AVAILABLE,
        SHOW_EQUIPMENT
    }

    companion object
}
