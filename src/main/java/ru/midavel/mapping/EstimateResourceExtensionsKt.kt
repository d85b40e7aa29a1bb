/*
 * Maps estimate statuses and row resource kinds to string and colour resource ids. The property
 * forms and the argument form all delegate to the colorRes extensions, so a change to a when table
 * shows up in every form.
 */
package ru.midavel.mapping

import android.content.Context
import androidx.annotation.ColorRes
import ru.midavel.R
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.ResourceKind

fun EstimateStatus.localizedName(context: Context): String = context.getString(
	when (this) {
		EstimateStatus.DRAFT -> R.string.estimate_status_draft
		EstimateStatus.ON_AGREEMENT -> R.string.estimate_status_agreement
		EstimateStatus.IN_WORK -> R.string.estimate_status_work
		EstimateStatus.COMPLETED -> R.string.estimate_status_completed
		else -> R.string.estimate_status_unknown
	}
)

@ColorRes
fun EstimateStatus.colorRes(): Int = when (this) {
	EstimateStatus.DRAFT -> R.color.status_draft
	EstimateStatus.ON_AGREEMENT -> R.color.status_agreement
	EstimateStatus.IN_WORK -> R.color.status_work
	EstimateStatus.COMPLETED -> R.color.status_completed
	else -> R.color.status_unknown
}

@ColorRes
fun ResourceKind.colorRes(): Int {
	// There is no else branch, so this expression compiles only while these five branches cover
	// every ResourceKind. UNKNOWN maps to the plain red colour.
	return when (this) {
		ResourceKind.LABOR -> R.color.estimate_row_labor
		ResourceKind.MATERIAL -> R.color.estimate_row_material
		ResourceKind.MACHINERY -> R.color.estimate_row_machinery
		ResourceKind.SHIPPING -> R.color.estimate_row_shipping
		ResourceKind.UNKNOWN -> R.color.red
	}
}

/**
 * The status colour read as a property.
 */
val EstimateStatus.statusColorRes: Int
	@ColorRes get() = colorRes()

/**
 * The row type colour read as a property.
 */
val ResourceKind.rowTypeColorRes: Int
	@ColorRes get() = colorRes()

/**
 * The row type colour for callers that hold the type as an argument.
 */
@ColorRes
fun rowTypeColorRes(kind: ResourceKind): Int = kind.colorRes()
