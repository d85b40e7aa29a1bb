/*
 * Four stateless click events, named like the four ButtonsContent flags. Each is a singleton that
 * can be matched by identity in a when expression.
 */
package ru.midavel.domain.viewmodel.report

sealed class ReportEvent {

    object SaveInPdfClicked : ReportEvent()

    object SendReportClicked : ReportEvent()

    object ResendForAgreementClicked : ReportEvent()

    object SendForAgreementClicked : ReportEvent()
}
