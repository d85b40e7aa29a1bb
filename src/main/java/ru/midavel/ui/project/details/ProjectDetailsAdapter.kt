/*
 * Turns a list of AdapterItem rows into the views of a project details screen, using ListAdapter
 * so that each new list is diffed against the old one by ProjectDetailsDiffCallback. Each item's
 * viewType is a layout resource id: getItemViewType returns it, onCreateViewHolder inflates that
 * layout and picks the matching holder, and onBindViewHolder casts the item to the class that
 * holder binds. The click callbacks given to the constructor are passed to the holders that use
 * them when each holder is created.
 */
package ru.midavel.ui.project.details

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.list.project.holder.AddressAddViewHolder
import ru.midavel.ui.list.project.holder.EstimateAddViewHolder
import ru.midavel.ui.list.project.holder.ManagersViewHolder
import ru.midavel.ui.list.project.holder.PaymentsViewHolder
import ru.midavel.ui.list.project.holder.ProjectEstimateViewHolder
import ru.midavel.ui.list.project.holder.ProjectFinancialIndicatorViewHolder
import ru.midavel.ui.list.project.holder.ProjectFinancialProgressViewHolder
import ru.midavel.ui.list.project.holder.ProjectMainPhotoViewHolder
import ru.midavel.ui.list.project.holder.ProjectMapRouteViewHolder
import ru.midavel.ui.list.project.holder.ProjectMapViewHolder
import ru.midavel.ui.list.project.holder.ProjectPhotoViewHolder
import ru.midavel.ui.list.project.holder.ProjectProgressViewHolder
import ru.midavel.ui.list.project.holder.ProjectSubHeaderViewHolder
import ru.midavel.ui.list.project.holder.EmptyViewHolder
import ru.midavel.ui.project.details.item.ProjectAddressAddItem as AddAddressItem
import ru.midavel.ui.project.details.item.EstimateAddItem
import ru.midavel.ui.project.details.item.ProjectEstimateItem as EstimateItem
import ru.midavel.ui.project.details.item.ProjectFinancialIndicatorItem as FinancialIndicatorItem
import ru.midavel.ui.project.details.item.ProjectFinancialProgressItem as FinancialProgressItem
import ru.midavel.ui.project.details.item.MainPhotoItem
import ru.midavel.ui.project.details.item.ManagersListItem
import ru.midavel.ui.project.details.item.ProjectMapItem as MapItem
import ru.midavel.ui.project.details.item.ProjectMapRouteItem
import ru.midavel.ui.project.details.item.ProjectPaymentsButtonItem
import ru.midavel.ui.project.details.item.ProjectPhotoItem
import ru.midavel.ui.project.details.item.ProjectProgressItem
import ru.midavel.ui.project.details.item.ProjectSubHeaderItem

/**
 * The adapter never calls these callbacks itself; it only passes them on, and every holder of one
 * kind shares the same callback.
 */
class ProjectDetailsAdapter (
    private val onSubHeaderIconClickListener: (Long) -> Unit,
    private val onPhotoClickListener: (ProjectPhotoItem) -> Unit,
    private val onEstimateClickListener: (EstimateItem) -> Unit,
    private val onEstimateAddClickListener: () -> Unit,
    private val onProjectMainPhotoClickListener: (String) -> Unit,
    private val onMapClickListener: (MapItem) -> Unit,
    private val onRouteClickListener: (Double, Double) -> Unit,
    private val onAddressAddClickListener: (String) -> Unit,
    private val onPaymentsButtonClickListener: (ProjectPaymentsButtonItem.ButtonType) -> Unit
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(ProjectDetailsDiffCallback) {

    /**
     * The inflated view and the holder are both chosen by the same layout id, so a new row kind
     * needs a branch here, a branch in onBindViewHolder, and an item that returns that layout as
     * its viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated before viewType is checked, so it is inflated even for a type that
        // the when below rejects with IllegalArgumentException.
        val view = parent.inflateView(viewType)
        return when (viewType) {
            R.layout.item_project_details_subheader -> ProjectSubHeaderViewHolder(
                onSubHeaderIconClickListener, view
            )
            R.layout.item_project_details_photo -> ProjectPhotoViewHolder(
                onPhotoClickListener, view
            )
            R.layout.item_project_details_main_photo -> ProjectMainPhotoViewHolder(
                onProjectMainPhotoClickListener, view
            )
            R.layout.item_project_details_estimate_add -> EstimateAddViewHolder(
                onEstimateAddClickListener, view
            )
            R.layout.item_project_details_estimate -> ProjectEstimateViewHolder(
                onEstimateClickListener, view
            )
            // The spacer row gets no listener and has no branch in onBindViewHolder, so it is
            // never bound.
            R.layout.item_project_details_space -> EmptyViewHolder(view)
            R.layout.item_project_details_map -> ProjectMapViewHolder(
                onMapClickListener, view
            )
            R.layout.item_project_details_add_address -> AddressAddViewHolder(
                onAddressAddClickListener, view
            )
            R.layout.item_project_details_financial_progress -> ProjectFinancialProgressViewHolder(view)
            R.layout.item_project_details_financial_indicator -> ProjectFinancialIndicatorViewHolder(view)
            R.layout.item_project_details_managers_list -> ManagersViewHolder(view)
            // Unlike the other holders, PaymentsViewHolder takes the view first and the listener
            // second.
            R.layout.item_project_details_payments -> PaymentsViewHolder(view, onPaymentsButtonClickListener)
            R.layout.item_project_progress -> ProjectProgressViewHolder(view)
            R.layout.item_project_details_route -> ProjectMapRouteViewHolder(
                onRouteClickListener, view
            )
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /**
     * Returns the item's own layout id, which onCreateViewHolder uses both to inflate and to
     * choose the holder; for example, an item whose viewType is item_project_details_map gets a
     * ProjectMapViewHolder.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Binding is chosen by holder class, and each cast assumes that the item at this position
        // has the class its viewType implies; an item whose viewType does not match its class
        // throws ClassCastException here. A holder with no branch, such as EmptyViewHolder, is
        // left unbound.
        when (holder) {
            is ProjectSubHeaderViewHolder -> holder.bind(item as ProjectSubHeaderItem)
            is ProjectEstimateViewHolder -> holder.bind(item as EstimateItem)
            is EstimateAddViewHolder -> holder.bind(item as EstimateAddItem)
            is ProjectPhotoViewHolder -> holder.bind(item as ProjectPhotoItem)
            is ProjectMainPhotoViewHolder -> holder.bind(item as MainPhotoItem)
            is ProjectMapViewHolder -> holder.bind(item as MapItem)
            is AddressAddViewHolder -> holder.bind(item as AddAddressItem)
            is ProjectFinancialProgressViewHolder -> holder.bind(item as FinancialProgressItem)
            is ProjectFinancialIndicatorViewHolder -> holder.bind(item as FinancialIndicatorItem)
            is ManagersViewHolder -> holder.bind(item as ManagersListItem)
            is PaymentsViewHolder -> holder.bind(item as ProjectPaymentsButtonItem)
            is ProjectProgressViewHolder -> holder.bind(item as ProjectProgressItem)
            is ProjectMapRouteViewHolder -> holder.bind(item as ProjectMapRouteItem)
        }
    }


    /** Shows [items] in place of the current list. */
    fun setItems(items: List<AdapterItem>) = submitList(items)
}
