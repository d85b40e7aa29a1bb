/*
 * Bundles a project's total cost, progress value and currency sign into one list entry for the
 * progress layout.
 */
package ru.midavel.ui.project.details.item

import java.math.BigDecimal
import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

data class ProjectProgressItem(
        val totalCost: BigDecimal,
        val progress: Int,
        val currencySign: String
): AdapterItem() {

    override fun getViewType() = R.layout.item_project_progress

    companion object
}
