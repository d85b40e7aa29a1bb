/*
 * Permission groups inside DashboardData; the keys is_can_create_project and
 * is_can_work_with_equipment hold nested objects, not booleans.
 */
package ru.midavel.dashboard

import com.google.gson.annotations.SerializedName

class Restrictions(
    @SerializedName("is_can_create_project") val canCreateProject : CreateProjectAccess,
    @SerializedName("is_can_work_with_equipment") val canWorkWithEquipment  : EquipmentAccess
)
