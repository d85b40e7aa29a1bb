/*
 * Turns each estimate selection on the screen into a model for the estimate info widget. The init
 * block subscribes once: each selection's EstimateInfo is switched onto the interactor's estimate
 * subject, and its states are paired with the selection's currency sign and passed to updateInfo.
 * updateInfo builds a fresh model, publishes it on infoSubject for observeEvents, and then tells
 * the screen whether to enable its filter. The private extensions below map the names this
 * presenter uses onto the domain and model fields.
 */
package ru.midavel.estimate3

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ru.midavel.data.Result
import ru.midavel.estimate.CostEditorState
import ru.midavel.domain.model.estimate.EstimateInfo
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.Roles
import ru.midavel.repository.sync.status.StatusStream
import ru.midavel.domain.util.formatDecimal
import ru.midavel.domain.util.formatMoney
import ru.midavel.core.viewmodel.estimate.EstimateInfoWidgetViewModel
import ru.midavel.estimate2.EstimateRepository as EstimateInteractor
import ru.midavel.estimate2.ScreenView
import timber.log.Timber
import java.math.BigDecimal
import ru.midavel.d.e.p.estimate.margin.VatSummary
import ru.midavel.data.User
import ru.midavel.estimate.role.Role

class EstimateInfoPresenter(
        estimateInteractor: EstimateInteractor,
        estimateScreenInteractor: ScreenView
) : StatusStream {

    private val screenInteractor = estimateScreenInteractor

    /**
     * A BehaviorSubject, so a new observer from observeEvents gets the latest model at once and
     * then every later one.
     */
    private val infoSubject: Subject<EstimateInfoWidgetViewModel> = BehaviorSubject.create<EstimateInfoWidgetViewModel>()

    init {

        val estimateSubject = estimateInteractor.getEstimateSubject()

        // switchMap drops the previous estimate's subscription on each new selection, so states
        // are labelled only with the currently selected title and currency.
        estimateScreenInteractor.observeSelection()
                .map { it.second }
                .switchMap(EstimateFlatMapper(estimateSubject))
                .subscribeOn(Schedulers.io())
                .subscribe(FunctionConsumer(this::updateInfo), FunctionConsumer<Throwable> { Timber.e(it) })
    }

    /**
     * Maps a selected EstimateInfo to the estimate subject's stream; because the subject is a
     * BehaviorSubject, its current state is emitted again at once for the new selection.
     */
    private class EstimateFlatMapper(private val subject: BehaviorSubject<Result<CostEditorState>>) :
            Function<EstimateInfo, Observable<Pair<Result<CostEditorState>, String>>> {

        // Copies the selected estimate's title into the loaded state and pairs the state with the currency.
        private class EstimateDataMapper(private val estimate: EstimateInfo) :
                Function<Result<CostEditorState>, Pair<Result<CostEditorState>, String>> {
            override fun apply(data: Result<CostEditorState>): Pair<Result<CostEditorState>, String> {
                // Writes into the state object held by the subject, so anything else holding that
                // state sees the rename; a null title becomes an empty string.
                data.value?.estimateInfo?.setTitle(estimate.title ?: "")
                return Pair(data, estimate.currency)
            }
        }

        override fun apply(estimate: EstimateInfo): Observable<Pair<Result<CostEditorState>, String>> =
                subject.map(EstimateDataMapper(estimate))
    }

    override fun observeEvents(): Subject<EstimateInfoWidgetViewModel> = infoSubject

    private fun updateInfo(pair: Pair<Result<CostEditorState>, String>) {

        // A new model for each emission, so nothing carries over from the previous one.
        val model = EstimateInfoWidgetViewModel()

        val result = pair.first
        val currencySign = pair.second

        val estimateInfo = result.value?.estimateInfo
        val state = result.value
        val vatSummary = state?.sort

        // Without estimate info, only the error, loading, manager and dirty fields below are set.
        estimateInfo?.let {
            model.setId(it.id)

            // If the state has no sort summary, the total text falls back to 0.0 before the
            // currency sign; otherwise formatDecimal formats the vatCost, and formatMoney then
            // formats the whole string.
            model.setText(it.name + ", " +
                    formatMoney("${vatSummary?.total?.toString()?.let { total -> formatDecimal(total) } ?: 0.0} $currencySign"))

            model.setEstimate(Roles.MANAGER)
            model.setItems(it.status)
            model.setEnabled(false)
            model.setActive(false)
            // Reads model.status, so setItems must run before this line; the model is expanded for
            // draft or on-agreement estimates, and for any other status only when the state is
            // dirty.
            model.setExpanded(model.status == EstimateStatus.DRAFT
                            || model.status == EstimateStatus.ON_AGREEMENT
                            || state?.isDirty ?: false)
        }

        model.setError(result.error)
        model.setReady(result.loading)

        model.setSecondaryItems(state?.managers ?: emptyList())
        model.setSelected(state?.isDirty ?: false)

        infoSubject.onNext(model)

        // model.isReady holds the dirty flag that setSelected stored, not the loading flag, so the
        // filter follows the edit mode.
        screenInteractor.setFilterEnabled(model.isReady)
    }
}

private fun EstimateInteractor.getEstimateSubject() = estimateSubject

private val EstimateInfo.title: String?
    get() = name

private val EstimateInfo.currency: String
    get() = currencySign

/** Renames the loaded estimate. */
private fun ru.midavel.d.e.p.estimate.EstimateInfo.setTitle(title: String) {
    name = title
}

private val CostEditorState.isDirty: Boolean
    get() = dirty

/** The estimate's total as the budget totals show it. */
private val VatSummary.total: BigDecimal
    get() = vatCost

// The widget model's fields under the names this presenter sets them by.

private fun EstimateInfoWidgetViewModel.setId(estimateId: Long) {
    id = estimateId
}

private fun EstimateInfoWidgetViewModel.setText(value: String) {
    text = value
}

private fun EstimateInfoWidgetViewModel.setEstimate(value: Role) {
    role = value
}

private fun EstimateInfoWidgetViewModel.setItems(value: EstimateStatus) {
    status = value
}

private fun EstimateInfoWidgetViewModel.setEnabled(value: Boolean) {
    isEnabled = value
}

private fun EstimateInfoWidgetViewModel.setActive(value: Boolean) {
    isActive = value
}

private fun EstimateInfoWidgetViewModel.setExpanded(value: Boolean) {
    isExpanded = value
}

private fun EstimateInfoWidgetViewModel.setError(value: Throwable?) {
    error = value
}

/** The loading flag, which the widgets read from isSelected. */
private fun EstimateInfoWidgetViewModel.setReady(loading: Boolean) {
    isSelected = loading
}

/** The managers: the widget shows them under the role, and its add button reads them as members. */
private fun EstimateInfoWidgetViewModel.setSecondaryItems(value: List<User>) {
    // Both fields get the same list instance.
    items = value
    secondaryItems = value
}

/** The edit mode, which the widget's edit-mode switch reads from isReady. */
private fun EstimateInfoWidgetViewModel.setSelected(editMode: Boolean) {
    isReady = editMode
}
