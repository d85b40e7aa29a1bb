/*
 * Maps each estimate status from the screen into the set of buttons to show and keeps the latest
 * set in a BehaviorRelay. The subscription starts in the constructor.
 */
package ru.midavel.estimate3

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.disposables.CompositeDisposable
import ru.midavel.estimate.EstimateStatus
import ru.midavel.domain.viewmodel.estimate.state.ButtonsState
import ru.midavel.estimate2.ScreenView

class EstimateWidgetViewModel(screenInteractor: ScreenView) {
    private val widgetStateRelay: BehaviorRelay<ButtonsState> = BehaviorRelay.create()
    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        val disposable = screenInteractor.observeStatus()
                .map(::mapStatusToWidget)
                .onErrorReturn { ButtonsState.EmptyButtons }
                .subscribe(widgetStateRelay::accept)
        disposables.add(disposable)
    }

    fun getWidgetState(): BehaviorRelay<ButtonsState> {
        return widgetStateRelay
    }

    fun dispose() {
        // dispose, unlike clear, leaves the container disposed, so anything added to it later is
        // disposed at once.
        disposables.dispose()
    }

    // Flags not passed here keep the defaults of ButtonsContent.
    private fun mapStatusToWidget(status: EstimateStatus): ButtonsState {
        // Each supported status shows the PDF button plus one action: DRAFT sends for agreement,
        // IN_WORK and COMPLETED send the report, and ON_AGREEMENT resends for agreement.
        return when (status) {
            EstimateStatus.DRAFT -> {
                ButtonsState.ButtonsContent(
                        showSaveInPdfBtn = true,
                        showSendForAgreementBtn = true
                )
            }
            EstimateStatus.IN_WORK,
            EstimateStatus.COMPLETED -> {
                ButtonsState.ButtonsContent(
                        showSaveInPdfBtn = true,
                        showSendReportBtn = true
                )
            }
            EstimateStatus.ON_AGREEMENT -> {
                ButtonsState.ButtonsContent(
                        showSaveInPdfBtn = true,
                        showResendForAgreementBtn = true
                )
            }
            else -> throw IllegalArgumentException("Unsupported status: $status")
        }
    }
}
