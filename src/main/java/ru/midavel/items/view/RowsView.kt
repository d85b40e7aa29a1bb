/*
 * A Moxy view contract with one call that hands the view a list of adapter rows.
 */
package ru.midavel.items.view

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.adapter.AdapterItem

interface RowsView : MvpView {

    fun showRows(rows: List<AdapterItem>)

}
