/*
 * Edits one group of an estimate table. loadGroup finds the row whose id is groupId in the table
 * from BudgetEstimateFacade, fills the form with seven of its column values and makes the form
 * read-only unless a child is a key position. saveItem and deleteItem call the facade on the io
 * scheduler and handle the result on the main thread. On success they start synchronization
 * through SyncRepository; on failure they show the text from ErrorMessageProvider. Every
 * subscription is added to destroyViewDisposables.
 */
package ru.midavel.estimate.edit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import javax.inject.Inject
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate.getValue
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.table.findIndexedRowInTable
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.presentation.screen.component.BudgetEstimateFacade
import ru.midavel.estimate.view.FormFieldView
import timber.log.Timber

class BudgetEstimateEditPresenter : DestroyAwareController<FormFieldView>() {

    class GroupRowModel(
        val name: String,
        val unit: String,
        val amount: String,
        val price: String,
        val cost: String,
        val customerPrice: String,
        val customerCost: String
    )

    @Inject
    lateinit var budgetEstimateEditInteractor: BudgetEstimateFacade

    @Inject
    lateinit var globalEstimateInteractor: SyncRepository

    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    /**
     * Must be set before loadGroup runs, because the map step unwraps it with !!.
     */
    var groupId: Long? = null

    override fun loadGroup() {
        // No subscribeOn or observeOn is applied here, so the map and the view calls run on
        // whatever thread the table source emits on.
        budgetEstimateEditInteractor.getEstimateTable()
            .toObservable()
            .map { estimateTable ->
                val row = findIndexedRowInTable(estimateTable, groupId!!)?.row
                if (row != null) {
                    // The group is editable when at least one of its children is a key position
                    val isEditable = row.childs.indexOfFirst { it.isKeyPosition } != -1
                    return@map row to isEditable
                } else {
                    // Thrown inside map, so it reaches LoggingErrorConsumer as an onError. It is
                    // only logged, and the form is left unfilled.
                    throw IllegalStateException("There is no group with id: ${groupId}")
                }
            }
            .subscribe({ (pair, isEditable) ->
                showGroup(pair)
                // Read-only is the inverse of isEditable, so a group where no child is a key
                // position opens read-only.
                view.setReadOnly(!isEditable)
            }, LoggingErrorConsumer)
            .addTo(destroyViewDisposables)
    }

    private fun showGroup(position: EstimateTableRow) {
        val newPosition = GroupRowModel(
            name = position.values.getValue("name").value,
            unit = position.values.getValue("unit").value,
            amount = position.values.getValue("amount").value,
            price = position.values.getValue("price").value,
            cost = position.values.getValue("cost").value,
            customerPrice = position.values.getValue("customerPrice").value,
            customerCost = position.values.getValue("customerCost").value
        )

        view.showFormStatus(newPosition)
    }

    fun saveItem(id: Long, name: String, unit: String, amount: BigDecimal) {
        // The form flag is set to true before the call, and both the success path and the error
        // path set it back to false.
        view.setFormEnabled(true)
        budgetEstimateEditInteractor.saveItem(id, name, unit, amount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshGlobalEstimate()
            }, { error ->
                showError(error, false)
            })
            .addTo(destroyViewDisposables)
    }

    fun deleteItem(id: Long) {
        view.setFormEnabled(true)
        budgetEstimateEditInteractor.deleteItem(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Deletion passes isRequired as true, while saving keeps the default of false.
                // showError mirrors this with the same flag for each operation.
                refreshGlobalEstimate(true)
            }, { error ->
                showError(error, true)
            })
            .addTo(destroyViewDisposables)
    }

    private fun refreshGlobalEstimate(isRequired: Boolean = false) {
        globalEstimateInteractor.performSynchronization()
        view.setFormEnabled(false)
        view.setRequired(isRequired)
    }

    private fun showError(error: Throwable, isRequired: Boolean) {
        Timber.e(error)
        view.setFormEnabled(false)
        val fieldValue = defaultErrorMessageFactory.getErrorMessage(error)
        // The isRequired value passes through unchanged, so the view gets the same required state
        // as on the matching success path.
        view.setFieldValue(fieldValue, isRequired)
    }

    /**
     * A single stateless object is shared by every loadGroup subscription.
     */
    private object LoggingErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.e(error)
        }
    }

}
