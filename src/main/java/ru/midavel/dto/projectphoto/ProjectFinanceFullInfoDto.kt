/*
 * Pairs a project's finance summary with its customer payment list.
 */
package ru.midavel.dto.projectphoto

data class ProjectFinanceFullInfoDto(
    val finance: ProjectFinanceInfoDto,
    val payments: List<CustomerPaymentDto>,
)
