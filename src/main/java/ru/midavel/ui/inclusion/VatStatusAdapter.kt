/*
 * Shows a given list of VAT modes in a spinner and turns each mode into a localized string when
 * the spinner asks for it.
 */
package ru.midavel.ui.inclusion

import android.content.Context
import android.widget.ArrayAdapter
import ru.midavel.R
import ru.midavel.estimate.VatMode

class VatStatusAdapter(
    context: Context,
    val vatStatuses: List<VatMode>,
) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {

    init {
        setDropDownViewResource(R.layout.item_spinner_dopdown_textview)
    }

    /**
     * The base adapter holds no objects, so the count must come from vatStatuses; getItem maps
     * each of the three modes to its own string resource.
     */
    override fun getCount(): Int = vatStatuses.size

    override fun getItem(position: Int): String = context.getString(
        when (vatStatuses[position]) {
            VatMode.NOT_INCLUDED -> R.string.vat_editing_vat_not_included_text
            VatMode.ADDED -> R.string.vat_editing_vat_added_text
            VatMode.INCLUDED -> R.string.vat_editing_vat_included_text
        }
    )
}
