/*
 * Maps an estimate row to the subcontractors its works refer to. It collects the subcontractorId
 * of each entry under "works", keeps the estimate subcontractors whose id appears there, and
 * converts each of them into a colour-tinted SubcontractorItem.
 */
package ru.midavel.ui.subcontractors

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import ru.midavel.format.AmountFormatter
import ru.midavel.estimate.getValue
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.contact.ContactWithId as SubcontractorModel
import ru.midavel.ui.subcontractor.item.SubcontractorItem
import ru.midavel.work.fields.WorkFieldUpdater

object SubcontractorItemMapper {
    fun mapToItems(row: EstimateTableRow, estimateSubcontractors: List<SubcontractorModel>): List<SubcontractorItem> {
        val estimateSubcontractorIds: List<Long> = extractSubcontractorIds(row)
        
        // Output follows the order of estimateSubcontractors, not the order of the works, and an
        // id repeated across works still gives one item per matching contact.
        return estimateSubcontractors
            .asSequence()
            .filter { it.id in estimateSubcontractorIds }
            .map(::mapToItem)
            .toList()
    }
    
    fun mapToItem(model: SubcontractorModel): SubcontractorItem {
        val defaultColor = Color.BLACK
        val color: Int = AmountFormatter.parseColorOrDefault(model.hexColor, defaultColor)
        val colorSpan = ForegroundColorSpan(color)
        return SubcontractorItem(
            subcontractorId = model.id,
            coloredName = SpannableString(model.name).apply { setSpan(colorSpan, 0, length, SPAN_EXCLUSIVE_EXCLUSIVE) },
        )
    }
    
    private fun extractSubcontractorIds(row: EstimateTableRow): List<Long> {
        // A work without a subcontractorId gets "" from getFieldValue, which toLongOrNull turns
        // into null, so mapNotNull drops it.
        return row.values.getValue("works").values.mapNotNull {
            WorkFieldUpdater.getFieldValue("subcontractorId", it).toLongOrNull()
        }
    }
}
