/*
 * Subcontractor row entry holding an id and a styled name; as a plain class, it compares by
 * reference.
 */
package ru.midavel.ui.subcontractor.item

import android.text.SpannableString
import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class SubcontractorItem(
    val subcontractorId: Long,
    val coloredName: SpannableString
) : AdapterItem() {

    override fun getViewType(): Int = R.layout.item_subcontracor

    companion object
}
