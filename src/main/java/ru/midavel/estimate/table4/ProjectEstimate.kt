package ru.midavel.estimate.table4

import com.google.gson.annotations.SerializedName
import ru.midavel.dto.projectphoto.ProjectDraft

/**
 * Base of the estimate views: the project the estimate belongs to and the estimate's info.
 */
open class ProjectEstimate<INFO : EstimateInfo>(
    @SerializedName("project") val project: ProjectDraft? = null,
    @SerializedName("estimateInfo") val estimateInfo: INFO? = null
)
