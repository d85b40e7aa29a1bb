package ru.midavel.items.dispatch

import app.registry.f_2
import ru.midavel.ui.adapter.AdapterItem

interface CategoryListView : f_2 {
    /**
     * The full category list is passed in a single call.
     */
    fun showCategories(categories: List<AdapterItem>)
}
