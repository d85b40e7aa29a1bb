/*
 * Converts a project's finance response into billing domain objects: one project-wide payment
 * consolidation, one consolidation per estimate and the list of individual payments.
 * financeFromDto is the entry point and hands each element of finance.values to
 * estimateFinanceFromDto and each element of payments to paymentFromDto. Both consolidation levels
 * use the same four-field mapping, so customerCost, paidWork, completionSum and debtPayWork always
 * become contractPrice, paid, done and forPayment. The object holds no state.
 */
package ru.midavel.mapping2

import ru.midavel.api2.DateFormatUtil
import ru.midavel.billing.payments.CustomerEstimatePaymentsConsolidation
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.billing.payments.CustomerPaymentsConsolidation
import ru.midavel.billing.payments.ProjectFinanceFullInfo
import ru.midavel.data.CalendarDate
import ru.midavel.dto.projectphoto.CustomerPaymentConsolidationDto
import ru.midavel.dto.projectphoto.CustomerPaymentDto
import ru.midavel.dto.projectphoto.ProjectFinanceFullInfoDto

object FinanceMapper {

    /**
     * The totals are read from the finance block itself, while its values list supplies the
     * per-estimate rows; both lists keep their input order.
     */
    fun financeFromDto(projectFinanceFullInfoDto: ProjectFinanceFullInfoDto): ProjectFinanceFullInfo =
        ProjectFinanceFullInfo(
            totalPaymentsConsolidation = CustomerPaymentsConsolidation(
                contractPrice = projectFinanceFullInfoDto.finance.customerCost,
                paid = projectFinanceFullInfoDto.finance.paidWork,
                done = projectFinanceFullInfoDto.finance.completionSum,
                forPayment = projectFinanceFullInfoDto.finance.debtPayWork,
            ),
            estimatePaymentsConsolidation = projectFinanceFullInfoDto.finance.values.map { estimate -> estimateFinanceFromDto(estimate) },
            payments = projectFinanceFullInfoDto.payments.map { payment -> paymentFromDto(payment) }
        )

    /**
     * If parseDateTime returns null for the payment date, requireNotNull throws
     * IllegalArgumentException, so one unreadable date makes the whole financeFromDto call fail.
     */
    fun paymentFromDto(paymentDto: CustomerPaymentDto) = CustomerPayment(
        id = paymentDto.id,
        sum = paymentDto.sum,
        date = CalendarDate(requireNotNull(DateFormatUtil.parseDateTime(paymentDto.date))),
        comment = paymentDto.comment,
        estimateId = paymentDto.estimateId,
        estimateName = paymentDto.estimateName
    )

    private fun estimateFinanceFromDto(estimate: CustomerPaymentConsolidationDto) =
        CustomerEstimatePaymentsConsolidation(
            estimateId = estimate.estimateId,
            estimateName = estimate.estimateName,
            paymentsConsolidation = CustomerPaymentsConsolidation(
                contractPrice = estimate.customerCost,
                paid = estimate.paidWork,
                done = estimate.completionSum,
                forPayment = estimate.debtPayWork
            )
        )
}
