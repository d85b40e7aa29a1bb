package ru.midavel.customer.widget

import ru.midavel.core.viewmodel.estimate.widget.PdfViewModel
import ru.midavel.domain.viewmodel.estimate.state.ButtonsState
import ru.midavel.domain.viewmodel.estimate.state.DownloadState
import ru.midavel.domain.viewmodel.estimate.state.ToggleState
import ru.midavel.estimate3.EstimatePdfViewModel
import ru.midavel.estimate3.EstimateWidgetViewModel
import ru.midavel.presenter.events.FormView

// The calls ManagerActionsPresenter makes, under the names its view and interactors declare.

internal fun FormView.bindTo(state: ButtonsState) = addOption(state)

internal fun FormView.showReportSending(state: ToggleState) = removeSection(state)

internal fun FormView.showAgreementSending(state: ToggleState) = addSection(state)

internal fun FormView.showPdfExport(state: DownloadState) = showWork(state)

/** The interactor's download state as the widget shows it; not available for the tariff stops. */
internal fun FormView.showPdfExport(state: PdfViewModel) = showWork(
        when (state) {
            PdfViewModel.PendingDownload -> DownloadState.PendingDownload
            PdfViewModel.RunningDownload -> DownloadState.RunningDownload
            PdfViewModel.CancelledDownload -> DownloadState.CancelledDownload
            PdfViewModel.FailedDownload -> DownloadState.FailedDownload
            PdfViewModel.NotAvailableForTariff -> DownloadState.StoppedDownload
            is PdfViewModel.SuccessfulDownload -> DownloadState.SuccessfulDownload(state.downloadedFileUri)
        })

internal fun EstimateWidgetViewModel.managerActionsWidgetModel() = getWidgetState()

internal fun EstimatePdfViewModel.reportSendingState() = getDocumentActionState()

internal fun EstimatePdfViewModel.agreementSendingState() = getEstimateActionState()

internal fun EstimatePdfViewModel.pdfExportState() = getPdfState()

/** Sends the estimate for agreement; [toAdmin] is the flag the success state carries. */
internal fun EstimatePdfViewModel.sendEstimateToEmail(email: String = "", toAdmin: Boolean) =
        sendEstimateToEmail(email, isAllowed = toAdmin)
