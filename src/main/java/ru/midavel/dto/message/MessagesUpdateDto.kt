/*
 * Bundles date-grouped messages with an integer updated_at value, both read through Gson key
 * names.
 */
package ru.midavel.dto.message

import com.google.gson.annotations.SerializedName

class MessagesUpdateDto(
    @SerializedName(value = "updated_at")
    val updatedAt: Int,
    @SerializedName(value = "grouped_messages")
    val groupedMessages: List<GroupedMessagesDto>
)
