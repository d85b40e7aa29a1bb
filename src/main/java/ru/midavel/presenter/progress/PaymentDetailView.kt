/*
 * View contract that shows a payment id, shows or hides progress and refreshes the detail.
 */
package ru.midavel.presenter.progress

import ru.midavel.controller.base.BaseView

interface PaymentDetailView : BaseView  {
	fun showPaymentId(id: String)
	fun setProgressShown(shown: Boolean)
	fun refreshDetail()
}
