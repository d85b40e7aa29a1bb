package ru.midavel.presentation.projectlist

import app.registry.f_2
import ru.midavel.ui.adapter.AdapterItem

interface OrdersView : f_2 {
	/**
	 * Orders arrive as one complete AdapterItem list per call.
	 */
	fun showOrders(orders: List<AdapterItem>)
}
