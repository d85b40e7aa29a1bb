package ru.midavel.project

/**
 * What the user may do on a project, from the server's project permissions.
 */
data class ProjectLocation(
    val canViewProjectFinanceInfo: Boolean,
    val canViewCustomerFinanceInfo: Boolean,
    val canUploadStepPhotos: Boolean,
    val canEditProjectInfo: Boolean,
    val canAddPayment: Boolean,
    val canViewExpenses: Boolean
) {
    fun canAddPayment() = canAddPayment

    fun canCheckPayments() = canViewExpenses

    fun canEditAddress() = canEditProjectInfo

    fun canAddPhoto() = canUploadStepPhotos

    /** Whether the payments screen may add payments. */
    val isVisible: Boolean
        get() = canAddPayment

    /** Whether step photos may be edited or removed. */
    val editable: Boolean
        get() = canUploadStepPhotos
}
