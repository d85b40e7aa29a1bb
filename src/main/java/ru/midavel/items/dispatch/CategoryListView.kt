/*
 * Moxy view contract that receives the category list as adapter items.
 */
package ru.midavel.items.dispatch

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.adapter.AdapterItem

interface CategoryListView : MvpView {
    fun showCategories(categories: List<AdapterItem>)
}
