/*
 * Two Gson-mapped flags held in Restrictions.canWorkWithEquipment, read from keys company_value
 * and is_function_available.
 */
package ru.midavel.dashboard

import com.google.gson.annotations.SerializedName

class EquipmentAccess(
    @SerializedName("company_value") val companyValue: Boolean,
    @SerializedName("is_function_available") val isFunctionAvailable: Boolean
)
