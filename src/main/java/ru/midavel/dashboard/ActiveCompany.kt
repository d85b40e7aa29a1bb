/*
 * Gson-mapped details of the active company, nested in DashboardResponse; snake_case JSON keys map
 * to camelCase properties, and activeDashboardType is a plain string kept alongside the list of
 * offered DashboardType entries.
 */
package ru.midavel.dashboard

import com.google.gson.annotations.SerializedName

class ActiveCompany(
    val id : Int,
    val title : String,
    @SerializedName("currency_sign") val currencySign : String,
    @SerializedName("available_dashboard_types") val availableDashboardTypes : List<DashboardType>,
    @SerializedName("active_dashboard_type") val activeDashboardType : String,
    @SerializedName("is_user_owner") val isUserOwner : Boolean
)
