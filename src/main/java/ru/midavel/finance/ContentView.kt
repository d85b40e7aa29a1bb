/*
 * A Moxy view contract for a content screen that shows a title, adapter items, messages and
 * errors. It toggles downloading, refreshing and visibility, and can hide the keyboard.
 */
package ru.midavel.finance

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.adapter.AdapterItem

interface ContentView : MvpView {

    /**
     * This is the only method here that takes a nullable argument.
     */
    fun showTitle(title: String?)

    fun setDownloading(active: Boolean)

    fun showItems(items: List<AdapterItem>)

    fun showMessage(message: String)

    fun setRefreshing(active: Boolean)

    fun showError(message: String)

    fun hideKeyboard()

    fun setVisible(active: Boolean)

}
