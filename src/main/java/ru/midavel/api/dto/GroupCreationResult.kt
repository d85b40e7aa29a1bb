/*
 * Group creation reply; the JSON keys oldGroupId and newGroupId fill createdGroupFakeId and
 * createdGroupRealId.
 */
package ru.midavel.api.dto

import com.google.gson.annotations.SerializedName

class GroupCreationResult(

    @SerializedName("success")
    val success: Int,

    @SerializedName("oldGroupId")
    val createdGroupFakeId: String,

    @SerializedName("newGroupId")
    val createdGroupRealId: String
)
