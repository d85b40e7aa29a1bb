/*
 * Shows one estimate table row's label, unit, price, amount and total amount in a dimension view.
 * onStart subscribes to the interactor's state and filters it with filterEstimates. It looks up
 * the row with estimateId in each state's mode on the io scheduler and fills the view on the main
 * thread whenever a row is found. estimateId must be set before onStart. Values that fail to parse
 * are skipped, and the view keeps its current value for them.
 */
package ru.midavel.estimate.edit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.mapping.filterEstimates
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.getValue
import ru.midavel.estimate.table.findRowInTable
import ru.midavel.api.service.form.AmountFormSetter
import ru.midavel.estimate2.WorkEstimatePresenter as WorkEstimateInteractor
import ru.midavel.estimate.view.DimensionView
import timber.log.Timber

class WorkEstimatePresenter : DestroyAwareController<DimensionView>(), AmountFormSetter {
    @Inject lateinit var workEstimateInteractor: WorkEstimateInteractor

    override var estimateId: Long? = null

    override fun onStart() {
        super.onStart()
        val estimateTableState = workEstimateInteractor.observeState()
        val workDisposable = estimateTableState
                .filterEstimates()
                .map { it.mode.findRowInTable(estimateId!!) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // A state with no matching row leaves the view unchanged.
                            it?.let { fillRow(it) }
                        },
                        {
                            Timber.e(it)
                        }
                )

        destroyViewDisposables += workDisposable
    }

    private fun fillRow(row: EstimateTableRow) {
        val code = row.values.getValue("index").text
        val name = row.values.getValue("name").text
        val label = "$code. $name"
        val unit = row.values.getValue("unit").text
        // toFloatOrNull gives null for blank or non-numeric text, e.g. "12,5" gives null, so that
        // field is not sent to the view.
        val price = row.values.getValue("price").text.toFloatOrNull()
        val amount = row.values.getValue("amount").text.toFloatOrNull()
        val totalAmount = row.values.getValue("total_amount").text.toFloatOrNull()

        setValues(label, unit, price, amount, totalAmount)
    }

    override fun setValues(
            label: String?,
            unit: String?,
            price: Float?,
            amount: Float?,
            totalAmount: Float?
    ) {
        // Each non-null value goes to its own view setter, and a null one leaves that field as it
        // was.
        label?.let { view.setColor(it) }
        unit?.let { view.setIcon(it) }
        price?.let { view.setWidth(it) }
        amount?.let { view.setHeight(it) }
        totalAmount?.let { view.setDepth(it) }
    }
}
