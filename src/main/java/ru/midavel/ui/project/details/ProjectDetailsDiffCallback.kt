/*
 * Tells DiffUtil which old and new rows of the project details list are the same row, and whether
 * that row's content changed, so ListAdapter can apply moves and updates instead of rebuilding the
 * list. areItemsTheSame matches rows first by class and then by a key chosen for each class.
 * DiffUtil only asks areContentsTheSame for rows that areItemsTheSame has matched, and it compares
 * them with ==.
 */
package ru.midavel.ui.project.details

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ru.midavel.project.ProjectMainPhoto
import ru.midavel.ui.adapter.AdapterItem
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
import ru.midavel.ui.project.details.item.SpaceItem

object ProjectDetailsDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {

    /**
     * If an item class does not override equals, == falls back to identity, so every newly built
     * instance counts as changed.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem) = oldItem == newItem

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        // These row kinds have no key, so any old instance matches any new instance of the same
        // class.
        if (
            (oldItem is EstimateAddItem && newItem is EstimateAddItem) ||
            (oldItem is MapItem && newItem is MapItem) ||
            (oldItem is AddAddressItem && newItem is AddAddressItem) ||
            (oldItem is SpaceItem && newItem is SpaceItem) ||
            (oldItem is ManagersListItem && newItem is ManagersListItem) ||
            (oldItem is ProjectProgressItem && newItem is ProjectProgressItem) ||
            (oldItem is ProjectMapRouteItem && newItem is ProjectMapRouteItem)
        ) {
            return true
        } else if (oldItem is ProjectSubHeaderItem && newItem is ProjectSubHeaderItem) {
            return oldItem.itemId == newItem.itemId
        } else if (oldItem is EstimateItem && newItem is EstimateItem) {
            return oldItem.itemId == newItem.itemId
        } else if (oldItem is ProjectPhotoItem && newItem is ProjectPhotoItem) {
            return oldItem.itemId == newItem.itemId
        } else if (oldItem is MainPhotoItem && newItem is MainPhotoItem) {
            return areMainPhotosTheSame(oldItem, newItem)
        } else if (oldItem is FinancialProgressItem && newItem is FinancialProgressItem) {
            // Financial rows are keyed by their type, so a row with the same type but new figures
            // is kept and then rebound through areContentsTheSame.
            return oldItem.type == newItem.type
        } else if (oldItem is FinancialIndicatorItem && newItem is FinancialIndicatorItem) {
            return oldItem.type == newItem.type
        } else if (oldItem is ProjectPaymentsButtonItem && newItem is ProjectPaymentsButtonItem) {
            return oldItem.buttonType == newItem.buttonType
        }
        // Items of different classes, or of a class not listed above, are never the same row, so
        // DiffUtil removes the old one and inserts the new one.
        return false
    }

    private fun areMainPhotosTheSame(oldItem: MainPhotoItem, newItem: MainPhotoItem): Boolean {
        val oldPhoto = oldItem.projectMainPhoto
        val newPhoto = newItem.projectMainPhoto
       // Two Loaded photos match when their originalUrl is equal, and two NoPhoto values always
       // match. Any other pairing, such as Loaded then NoPhoto, gives false, so the row is
       // replaced rather than updated.
       return if (oldPhoto is ProjectMainPhoto.Loaded && newPhoto is ProjectMainPhoto.Loaded) {
            oldPhoto.originalUrl == newPhoto.originalUrl
        } else oldPhoto is ProjectMainPhoto.NoPhoto && newPhoto is ProjectMainPhoto.NoPhoto
    }

}
