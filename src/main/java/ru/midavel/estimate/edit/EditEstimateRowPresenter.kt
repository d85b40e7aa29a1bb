/*
 * Fills a numeric row-editing form from an existing estimate table row and saves new rows. On
 * start, the WORK_OVER_BUDGET table type first shows the current date. The presenter then takes
 * the RowSource mapped to workType, filters its header stream by estimateId, and pushes each
 * matching row's date, label, unit, price and amount into the view on the main thread. saveRow
 * inserts through the same RowSource and turns the view's editing state on and off around the
 * request. After success it resets the form and logs an analytics event with the first emitted
 * item list. estimateId and workType must be set before onStart for a row to load.
 */
package ru.midavel.estimate.edit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.data.mapping.filterByRowId
import ru.midavel.repository.sync.table.RowSource
import ru.midavel.format.DateFormatters
import ru.midavel.data.CalendarDate
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.estimate.getValue
import ru.midavel.estimate.table.EstimateTableType
import ru.midavel.api.service.form.FormValuesSetter
import ru.midavel.estimate2.ScreenView
import ru.midavel.api.error.ApiException
import ru.midavel.api2.DateFormatUtil
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.estimate.view.NumberFieldView
import timber.log.Timber

class EditEstimateRowPresenter : DestroyAwareController<NumberFieldView>(), FormValuesSetter {
    @Inject lateinit var estimateScreenInteractor: ScreenView
    @Inject lateinit var defaultErrorMessageFactory: ErrorMessageProvider
    /**
     * A table type missing from this map makes createRowsObservable return null and saveRow return
     * early.
     */
    @Inject lateinit var editInteractors: @JvmSuppressWildcards Map<EstimateTableType, @JvmSuppressWildcards RowSource>

    override var estimateId: Long? = null
    override var workType: EstimateTableType? = null

    override val isWorkOverBudget: Boolean
        get() = workType == EstimateTableType.WORK_OVER_BUDGET

    override fun onStart() {
        super.onStart()

        if (isWorkOverBudget) {
            // Shows a date suffix before any row arrives; setDate treats null as the current
            // moment.
            setDate(null)
        }

        createRowsObservable()?.let { rows ->
            destroyViewDisposables += rows.observeOn(AndroidSchedulers.mainThread()).subscribe({
                setValues(it)
            }, { Timber.e(it) })
        }
    }

    /**
     * Returns null when workType is null, no RowSource is mapped to it, or observeHeaders returns
     * null; onStart then subscribes to nothing.
     */
    private fun createRowsObservable(): Observable<EstimateTableRow>? = workType
        ?.let { editInteractors[it] }
        ?.let { interactor -> interactor.observeHeaders()?.filterByRowId(estimateId) }

    private fun setValues(row: EstimateTableRow) {
        val date = parseRowDate(row)
        val code = row.values.getValue("index").text
        val name = row.values.getValue("name").text
        // Joins index and name, e.g. index "3" and name "Plaster" give "3. Plaster".
        val label = "$code. $name"
        val unit = row.values.getValue("unit").text
        // toFloat throws on blank or non-numeric text, unlike the toFloatOrNull parsing in
        // WorkEstimatePresenter.
        val price = row.values.getValue("price").text.toFloat()
        val amount = row.values.getValue("amount").text.toFloat()

        setValues(date, unit, price, amount, label)
    }

    private fun parseRowDate(row: EstimateTableRow): CalendarDate? {
        val dateStr = row.values.getValue("date").text
        // A blank date gives null, which setValues passes to setDate, so the view then shows the
        // current date.
        if (dateStr.isBlank()) {
            return null
        }

        // A failed parse also gives null; otherwise the result is built from the parsed value's
        // time.
        return DateFormatUtil.parseDate(dateStr)?.let { CalendarDate(it.time) }
    }

    override fun setValues(
            date: CalendarDate?,
            unit: String?,
            price: Float?,
            amount: Float?,
            name: String?
    ) {
        // The date is always applied, even when null, while each other field updates the view only
        // when non-null and otherwise keeps its previous value.
        setDate(date)

        name?.let { view.setLabel(it) }
        unit?.let { view.setHelpText(it) }
        price?.let { view.setScale(it) }
        amount?.let { view.setOffset(it) }
    }

    private fun setDate(date: CalendarDate?) {
        val actualDate = date ?: CalendarDate(Date().time)
        val dateString = DateFormatters.formatDate(actualDate, false)

        view.setSuffix(dateString)
    }

    override fun saveRow(
            date: CalendarDate?,
            name: String,
            unit: String,
            price: Float,
            amount: Float
    ) {
        // Returns without touching the view if no RowSource matches workType.
        val interactor = editInteractors[workType] ?: return

        view.setEditing(true)

        val insertCompletable = interactor.insertRow(
                name = name,
                unit = unit,
                price = price,
                amount = amount,
                sort = interactor.count,
                date = date
        )
        val insertDisposable = insertCompletable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.setEditing(false)
                    view.reset()
                    // The analytics event is logged only after a successful insert.
                    loadRoles()
                }, {
                    Timber.e(it)
                    view.setEditing(false)
                    showError(it)
                })

        destroyViewDisposables += insertDisposable
    }

    private fun loadRoles() {
        workType?.let { type ->
            val rolesDisposable = estimateScreenInteractor.observeItems()
                    .subscribeOn(Schedulers.computation())
                    .firstOrError()
                    .subscribe(
                            { roles ->
                                AnalyticsLogger.logTableDialogCreatePosition(type, roles)
                            }, { Timber.e(it) }
                    )
            destroyViewDisposables += rolesDisposable
        }
    }

    private fun showError(throwable: Throwable) {
        view.setUnit(
                if (throwable is ApiException.HttpErrorApiException && !throwable.messagesMap.isNullOrEmpty()) {
                    throwable.messagesMapValuesText
                } else {
                    defaultErrorMessageFactory.getErrorMessage(throwable)
                }
        )
    }
}
