/*
 * Gson-mapped permission flags for a project, each bound through SerializedName to a snake_case
 * key starting with is_can.
 */
package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName

/**
 * Properties can be renamed without changing the JSON keys, which come from SerializedName.
 */
class ProjectPermissions(

    @SerializedName("is_can_view_project_finance_info")
    val canViewProjectFinanceInfo: Boolean,

    @SerializedName("is_can_view_customer_project_finance_info")
    val canViewCustomerProjectFinanceInfo: Boolean,

    @SerializedName("is_can_upload_step_by_step_photo")
    val canUploadStepByStepPhoto: Boolean,

    @SerializedName("is_can_edit_project_info")
    val canEditProjectInfo: Boolean,

    @SerializedName("is_can_add_payment")
    val canAddPayment: Boolean,

    @SerializedName("is_can_check_payments")
    val canCheckPayments: Boolean
)
