/*
 * Holds an estimate's details together with chat state: a message string, whether unread messages
 * exist, and the latest message, read from snake_case keys.
 */
package ru.midavel.estimate4.dto

import com.google.gson.annotations.SerializedName
import ru.midavel.api.dto.RoleDto as UserRole
import ru.midavel.dto.message.MessageDto
import ru.midavel.dto.projectphoto.ProjectDraft
import ru.midavel.estimate.table4.EstimateStepsTable
import ru.midavel.estimate.table4.ProjectEstimate
import ru.midavel.margin.VatSummary

/**
 * project and info are only passed on to ProjectEstimate; positionsTable, margin and estimateUsers
 * are vars, so they can be set after construction.
 */
class EstimateDetailsDto(
    project: ProjectDraft? = null,
    info: EstimateValuesDto? = null,
    var positionsTable: EstimateStepsTable? = null,
    var margin: VatSummary? = null,
    var estimateUsers: List<UserRole> = emptyList(),
    val message: String?,
    @SerializedName("has_unread_messages")
    val hasUnreadMessages: Boolean,
    @SerializedName("last_message")
    val lastMessage: MessageDto?,
) : ProjectEstimate<EstimateValuesDto>(project, info)
