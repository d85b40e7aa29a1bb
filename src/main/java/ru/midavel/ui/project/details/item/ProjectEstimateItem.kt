/*
 * Estimate row holding what the estimates list shows: name, status, optional sum, unread flag and
 * currency sign. getItemId returns the estimate id, so each row's id comes from its estimate and
 * not from its place in the list.
 */
package ru.midavel.ui.project.details.item

import java.math.BigDecimal
import ru.midavel.R
import ru.midavel.estimate.EstimateStatus
import ru.midavel.ui.adapter.AdapterItem

data class ProjectEstimateItem(
    val estimateId: Long,
    val name: String,
    val status: EstimateStatus,
    val sum: BigDecimal?,
    val hasUnreadMessages: Boolean,
    val currencySign: String
): AdapterItem() {

    override fun getItemId(): Long =
        estimateId

    override fun getViewType(): Int =
        R.layout.item_project_details_estimate
}
