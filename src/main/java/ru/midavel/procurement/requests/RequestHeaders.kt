/*
 * Header of a request sheet: the sheet name and its required delivery date string.
 */
package ru.midavel.procurement.requests

import com.google.gson.annotations.SerializedName

class RequestHeaders(
    val name: String,
    @SerializedName("required_delivery_date")
    val requiredDeliveryDate: String
)
