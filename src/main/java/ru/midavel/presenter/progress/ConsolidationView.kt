/*
 * Adds to PaymentActionView a call to show the consolidation and one to show a list of payment
 * labels.
 */
package ru.midavel.presenter.progress

import ru.midavel.controller.payment.Label

interface ConsolidationView : PaymentActionView {
    fun showConsolidation()
    fun showPayments(payments: List<Label>)
}
