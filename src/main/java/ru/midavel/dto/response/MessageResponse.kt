/*
 * Response body reading a single nullable text from the key message.
 */
package ru.midavel.dto.response

import com.google.gson.annotations.SerializedName

class MessageResponse(@SerializedName("message") val message: String?)
