/*
 * Moxy view contract that receives filters as adapter items and can enable, show, hide or clear
 * them.
 */
package ru.midavel.presentation.projects

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.adapter.AdapterItem

interface FiltersView : MvpView {
	fun setFiltersEnabled(enabled: Boolean)
	fun showFilters(filters: List<AdapterItem>)
	fun setFilterVisible(visible: Boolean)
	fun clearFilters()
}
