/*
 * Builds the SubcontractorItem for one estimate row. It reads the row's subcontractorId value,
 * finds the matching contact in the given list, and turns that contact into an item whose name is
 * tinted with the contact's hex colour. If any step yields null, the whole result is null.
 */
package ru.midavel.ui.subcontractors

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import ru.midavel.format.AmountFormatter
import ru.midavel.estimate.getValueOrNull
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.contact.ContactWithId as SubcontractorModel
import ru.midavel.ui.subcontractor.item.SubcontractorItem

object SubcontractorItemFactory {
    fun mapToItem(model: SubcontractorModel): SubcontractorItem {
        val defaultColor = Color.BLACK
        val color = AmountFormatter.parseColorOrDefault(model.hexColor, defaultColor)
        val colorSpan = ForegroundColorSpan(color)
        
        return SubcontractorItem(
            subcontractorId = model.id,
            coloredName = SpannableString(model.name).apply {
                // The span covers the whole name, from 0 to length, and EXCLUSIVE_EXCLUSIVE keeps
                // text later inserted at either end uncoloured.
                setSpan(colorSpan, 0, length, SPAN_EXCLUSIVE_EXCLUSIVE)
            },
        )
    }
    
    /**
     * If several contacts share the id, find returns the first one.
     */
    fun findItemForRow(row: EstimateTableRow, subcontractors: List<SubcontractorModel>): SubcontractorItem? {
        return findSubcontractorId(row)
            ?.let { subcontractorId -> subcontractors.find { it.id == subcontractorId } }
            ?.let(::mapToItem)
    }

    private fun findSubcontractorId(row: EstimateTableRow): Long? {
        // Null when getValueOrNull or getValue gives null, or when the text is not a Long, such as
        // "12a".
        return row.values.getValueOrNull("subcontractorId")?.getValue()?.toLongOrNull()
    }
}
