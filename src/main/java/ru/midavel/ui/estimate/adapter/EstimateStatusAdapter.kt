/*
 * Drives a status spinner for an estimate. setStatus swaps in the statuses reachable from the
 * current one, records whether the dropdown may open, and refreshes the views. Collapsed rows show
 * the localized name plus a dropdown icon only when opening is allowed and more than one choice
 * exists. Each dropdown row reports its status to the listener on click. currentStatus is
 * lateinit, so reading it before the first setStatus throws.
 */
package ru.midavel.ui.estimate.adapter

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import ru.midavel.R
import ru.midavel.estimate.EstimateStatus
import ru.midavel.mapping.localizedName as localizedStatusName
import ru.midavel.ui.spinner.base.BaseSpinnerAdapter

class EstimateStatusAdapter(
    context: Context,
    private val onEstimateStatusChangeListener: EstimateStatusChangeListener
) : BaseSpinnerAdapter<EstimateStatus, EstimateStatusAdapter.DropDownViewHolder, CostTypeViewHolder>(
    context,
    R.layout.item_spinner_dropdown
) {

    override fun getLayoutId(): Int
        = R.layout.item_estimate_status

    override fun getDropDownLayoutId(): Int
        = R.layout.item_spinner_dropdown

    private var dropDownEnabled = false

    private var statuses: List<EstimateStatus> = emptyList()

    /**
     * Because isEmpty also counts a single-status list as empty, a status outside the four listed
     * branches yields one entry and hides the icon even when dropDownEnabled is true.
     */
    val isDropDownEnabled get() = dropDownEnabled && isEmpty.not()

    override fun getCount(): Int =
        statuses.size

    override fun isEmpty(): Boolean =
        super.isEmpty() || statuses.size == 1

    override fun createDropDownViewHolder(parent: View): CostTypeViewHolder =
        CostTypeViewHolder(parent)

    override fun createViewHolder(parent: View): DropDownViewHolder =
        DropDownViewHolder(parent)

    override fun getItem(position: Int): EstimateStatus = statuses[position]

    // Statuses the estimate may be switched to from the given one
    private fun getAvailableStatuses(status: EstimateStatus): List<EstimateStatus> = when(status) {
        // Every branch includes the given status itself (COMPLETED gives IN_WORK and COMPLETED),
        // so getPosition can find the current status in the list.
        EstimateStatus.DRAFT        -> listOf(EstimateStatus.DRAFT, EstimateStatus.IN_WORK)
        EstimateStatus.IN_WORK      -> listOf(EstimateStatus.DRAFT, EstimateStatus.IN_WORK, EstimateStatus.COMPLETED)
        EstimateStatus.ON_AGREEMENT -> listOf(EstimateStatus.ON_AGREEMENT, EstimateStatus.IN_WORK, EstimateStatus.COMPLETED)
        EstimateStatus.COMPLETED    -> listOf(EstimateStatus.IN_WORK, EstimateStatus.COMPLETED)
        else                        -> listOf(status)
    }

    lateinit var currentStatus: EstimateStatus

    fun setStatus(currentStatus: EstimateStatus, dropDownEnabled: Boolean) {
        statuses = getAvailableStatuses(currentStatus)
        this.dropDownEnabled = dropDownEnabled
        this.currentStatus = currentStatus
        notifyDataSetChanged()
    }

    override fun bindViewHolder(viewHolder: DropDownViewHolder, position: Int) {
        viewHolder.textView.text = statuses[position].localizedStatusName(context)
        viewHolder.dropDownIcon.isVisible = isDropDownEnabled
    }

    override fun bindDropDownViewHolder(viewHolder: CostTypeViewHolder, position: Int) {
        val status = statuses[position]
        viewHolder.text.text = status.localizedStatusName(context)
        // The listener is set again on each bind, replacing the one on a reused row, so a click
        // reports the status at the row's current position.
        viewHolder.itemView.setOnClickListener { onEstimateStatusChangeListener.onStatusSelected(status) }
    }

    /**
     * indexOf gives -1 for a status absent from the current list, including null.
     */
    override fun getPosition(item: EstimateStatus?): Int = statuses.indexOf(item)

    interface EstimateStatusChangeListener {
        fun onStatusSelected(status: EstimateStatus)
    }

    class DropDownViewHolder(parent: View) : TextViewHolder(parent) {
        val dropDownIcon: View = parent.findViewById(R.id.dropDownIcon)!!
    }
}
