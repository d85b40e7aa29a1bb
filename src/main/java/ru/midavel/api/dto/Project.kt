/*
 * Gson model of an estimate project as the server sends it: id and name, status, archive and lock
 * flags, sort order, roles, subcontractors, steps, total cost and currency sign.
 */
package ru.midavel.api.dto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import ru.midavel.estimate.table4.EstimateStep
import ru.midavel.dto.subcontractor.Subcontractor
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.EstimateStatus

class Project(

    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("status")
    val status: EstimateStatus,

    @SerializedName("archive")
    val archive: Boolean,

    @SerializedName("locked")
    val locked: Boolean,

    @SerializedName("sortOrder")
    val sortOrder: Int,

    @SerializedName("roles")
    val roles: List<Role>,

    @SerializedName("overall_customer_cost")
    val sum: BigDecimal?,

    @SerializedName("has_unread_messages")
    val hasUnreadMessages: Boolean,

    @SerializedName("current_subcontractor_id")
    val currentSubcontractorId: Long?,

    val subcontractors: List<Subcontractor>,

    @SerializedName("estimate_steps")
    val estimateSteps: List<EstimateStep>,

    @SerializedName("is_in_edit_mode")
    val isInEditMode: Boolean,

    val currency: Signature)
