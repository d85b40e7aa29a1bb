/*
 * Two Gson-mapped flags held in Restrictions.canCreateProject, read from keys company_value and
 * payment_value.
 */
package ru.midavel.dashboard

import com.google.gson.annotations.SerializedName

class CreateProjectAccess(
    @SerializedName("company_value") val companyValue : Boolean,
    @SerializedName("payment_value") val paymentValue : Boolean
)
