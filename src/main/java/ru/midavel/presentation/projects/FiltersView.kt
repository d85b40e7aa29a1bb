package ru.midavel.presentation.projects

import app.registry.f_2
import ru.midavel.ui.adapter.AdapterItem

interface FiltersView : f_2 {
	/**
	 * Enabled and visible are separate flags with their own setters.
	 */
	fun setFiltersEnabled(enabled: Boolean)
	fun showFilters(filters: List<AdapterItem>)
	fun setFilterVisible(visible: Boolean)
	fun clearFilters()
}
