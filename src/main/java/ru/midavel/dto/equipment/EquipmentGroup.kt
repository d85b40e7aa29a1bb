/*
 * Titled equipment group with its items and a flag for whether it is attached to a project.
 */
package ru.midavel.dto.equipment

import com.google.gson.annotations.SerializedName

class EquipmentGroup(
    val id: Int,
    val title: String,
    @SerializedName("is_attached_to_project")
    val isAttachedToProject: Boolean,
    val items: List<EquipmentItem>,
)
