/*
 * Request body carrying one text under the JSON key message.
 */
package ru.midavel.dto.request

import com.google.gson.annotations.SerializedName

class MessageRequest(@SerializedName("message") val message: String?)
