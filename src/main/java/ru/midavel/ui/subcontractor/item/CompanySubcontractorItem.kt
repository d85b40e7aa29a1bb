/*
 * Wraps one CompanySubcontractor for the list; as a data class, its equality follows the wrapped
 * info.
 */
package ru.midavel.ui.subcontractor.item

import ru.midavel.R
import ru.midavel.project.CompanySubcontractor
import ru.midavel.ui.adapter.AdapterItem

data class CompanySubcontractorItem(val info: CompanySubcontractor) : AdapterItem() {

    override fun getViewType(): Int = R.layout.item_company_subcontractor

    companion object
}
