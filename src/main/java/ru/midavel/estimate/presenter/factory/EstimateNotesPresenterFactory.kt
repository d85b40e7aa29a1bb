/*
 * Builds a new ReceiptTable on each call, whatever estimate status is passed in.
 */
package ru.midavel.estimate.presenter.factory

import ru.midavel.estimate.EstimateStatus
import ru.midavel.h.table.ReceiptTable
import ru.midavel.ui.provider.ItemsProvider

class EstimateNotesPresenterFactory : ItemsProvider {
    override fun createItems(estimateStatus: EstimateStatus) = ReceiptTable()
}
