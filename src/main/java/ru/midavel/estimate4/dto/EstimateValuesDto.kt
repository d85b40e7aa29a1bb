package ru.midavel.estimate4.dto

import com.google.gson.annotations.SerializedName
import ru.midavel.estimate.table4.EstimateInfo

/**
 * id, name and status go to EstimateInfo; description and values are stored here.
 */
class EstimateValuesDto(
    id: Long,
    name: String?,
    description: String?,
    status: String? = null,
    val values: List<EstimateValueBundleDto>
) : EstimateInfo(
    id = id,
    name = name,
    status = status
)
{
    /**
     * The estimate's description as the server sends it; EstimateInfo has no place for it.
     */
    @SerializedName("description")
    val description: String? = description
}
