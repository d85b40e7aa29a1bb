/*
 * Feeds a RecyclerView that shows the company dashboard. Each AdapterItem reports a layout
 * resource id as its view type. onCreateViewHolder inflates that layout and picks the matching
 * holder, and onBindViewHolder casts the item to the type that holder expects. The constructor's
 * listener lambdas are handed to holders when they are created, so clicks go straight back to the
 * caller. Lists are replaced through submitList, and DashboardDiffCallback decides which rows
 * stay, change, move or are replaced. Shimmer placeholders get their height at bind time and have
 * their animation stopped when they are recycled.
 */
package ru.midavel.ui.company.dashboard

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.dashboard.model.company.DashboardType
import ru.midavel.ui.directory.PricingScope
import ru.midavel.ui.fastaction.FastAction
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.space.holder.SpaceViewHolder
import ru.midavel.ui.space.model.SpaceItem
import ru.midavel.ui.dashboard.projects.ProjectListItem
import ru.midavel.ui.dashboard.projects.ProjectListViewHolder
import ru.midavel.ui.shimmer2.BaseShimmerViewHolder
import ru.midavel.ui.shimmer2.SizedShimmerViewHolder

class CompanyDashboardAdapter(
    onProjectListClickListener: () -> Unit,
    onProjectClickListener: (Long, String) -> Unit,
    onDirectoryClickListener: (PricingScope) -> Unit,
    onFastActionClickListener: (FastAction) -> Unit,
    onCompanyChooseListener: (Int) -> Unit,
    onDashboardTypeChooseListener: (DashboardType) -> Unit,
    onEquipmentClickListener: (EquipmentItem.EquipmentClickAction) -> Unit,
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(DashboardDiffCallback) {

    /**
     * Kept as properties so that onCreateViewHolder can pass the same lambdas to every holder it
     * creates.
     */
    private val onProjectListClick = onProjectListClickListener
    private val onProjectClick = onProjectClickListener
    private val onDirectoryClick = onDirectoryClickListener
    private val onFastActionClick = onFastActionClickListener
    private val onCompanyChoose = onCompanyChooseListener
    private val onDashboardTypeChoose = onDashboardTypeChooseListener
    private val onEquipmentClick = onEquipmentClickListener

    /**
     * Converts the item's dp height to pixels for this context and truncates it with toInt. For
     * example, WIDE gives 180 dp scaled by the device density.
     */
    private fun shimmerHeightPx(holder: SizedShimmerViewHolder, item: CompanyDashboardShimmerItem): Int {
        return dipToPix(holder.itemView.context, item.type.heightDp).toInt()
    }

    /**
     * Stops the shimmer animation of placeholder holders before they go back to the pool for
     * reuse.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BaseShimmerViewHolder) holder.stopShimmer()
        super.onViewRecycled(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is itself a layout id, so it can be inflated directly. The when below must
        // have a branch for every layout that getViewType can return, or creation throws.
        val view = parent.inflateView(viewType)
        return when (viewType) {
            R.layout.item_dashboard_project_list -> {
                ProjectListViewHolder(view, onProjectClick, onProjectListClick)
            }

            R.layout.item_company_finance_info -> {
                DashboardCompanyViewHolder(view, onCompanyChoose, onDashboardTypeChoose)
            }

            R.layout.item_directories_container -> {
                DirectoriesViewHolder(view, onDirectoryClick)
            }

            R.layout.item_fast_action -> {
                FastActionViewHolder(view, onFastActionClick)
            }
            R.layout.item_space -> SpaceViewHolder(view)
            R.layout.item_support -> ContactsViewHolder(view)
            R.layout.item_shimmer_rectangle -> SizedShimmerViewHolder(view)
            R.layout.item_company_dashboard_equipment -> EquipmentViewHolder(view, onEquipmentClick)

            else -> throw IllegalArgumentException("Not found view holder for passed view type: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return itemAt(position).getViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemAt(position)
        // The casts rely on each item's view type mapping to the holder that binds it. A mismatch
        // throws ClassCastException. Holders with no branch here, such as ContactsViewHolder, get
        // no bind call.
        when (holder) {
            is ProjectListViewHolder -> holder.bind(item as ProjectListItem)
            is DashboardCompanyViewHolder -> holder.bind(item as CompanyFinanceInfoItem)
            is DirectoriesViewHolder -> holder.bind(item as DirectoriesItem)
            is FastActionViewHolder -> holder.bind(item as FastActionItem)
            is SpaceViewHolder -> holder.bind(item as SpaceItem)
            is SizedShimmerViewHolder -> {
                // Shimmer holders take only a height from their item and have no bind call.
                holder.setHeight(shimmerHeightPx(holder, item as CompanyDashboardShimmerItem))
            }
            is EquipmentViewHolder -> holder.bind(item as EquipmentItem)
        }
    }

    /**
     * Reads from the list last submitted through setItems or removeAt.
     */
    fun itemAt(position: Int): AdapterItem = getItem(position)

    /** Shows [items] in place of the current list. */
    fun setItems(items: List<AdapterItem>) = submitList(items)

    /** Drops the item at [position] from the current list. */
    fun removeAt(position: Int) = submitList(currentList.filterIndexed { index, _ -> index != position })
}
