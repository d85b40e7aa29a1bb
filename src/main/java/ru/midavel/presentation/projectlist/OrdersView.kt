/*
 * Moxy view contract that receives orders as a list of adapter items.
 */
package ru.midavel.presentation.projectlist

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.adapter.AdapterItem

interface OrdersView : MvpView {
	fun showOrders(orders: List<AdapterItem>)
}
