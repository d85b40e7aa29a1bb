package ru.midavel.controller.estimate.widget

import ru.midavel.domain.viewmodel.estimate.state.ButtonsState
import ru.midavel.domain.viewmodel.estimate.state.DownloadState
import ru.midavel.domain.viewmodel.estimate.state.ToggleState
import ru.midavel.presenter.events.FormView

/**
 * [FormView] under the manager actions widget's names: the view state (BindEventsBroadcaster)
 * replays bindTo, bindSendingReport and bindSendingForAgreement through the short names, each of
 * which hands on to the widget's (bindPdfExport, showWork, is handed on by the widget itself).
 */
interface ManagerActionsView : FormView {
    fun updateButtonsState(model: ButtonsState)
    fun updateSendReportState(model: ToggleState)
    fun updateSendForAgreementState(model: ToggleState)
    fun updateDownloadState(model: DownloadState)

    override fun addOption(option: ButtonsState) = updateButtonsState(option)

    override fun removeSection(result: ToggleState) = updateSendReportState(result)

    override fun addSection(result: ToggleState) = updateSendForAgreementState(result)
}
