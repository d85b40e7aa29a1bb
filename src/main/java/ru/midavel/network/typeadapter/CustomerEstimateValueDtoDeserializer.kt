/*
 * Gson adapter that picks the DTO class for an estimate value by its "id" field. The parsed object
 * is wrapped in an EstimateValueBundleDto, which fills either customerEstimateExtraValueDto or
 * estimateValueDto.
 */
package ru.midavel.network.typeadapter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import ru.midavel.estimate4.dto.CustomerEstimateExtraValueDto
import ru.midavel.estimate4.dto.EstimateValueBundleDto
import ru.midavel.estimate.table4.EstimateValue
import ru.midavel.data.exception.check.ValidationException

class CustomerEstimateValueDtoDeserializer : JsonDeserializer<EstimateValueBundleDto> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): EstimateValueBundleDto {
        // Anything other than a JSON object is rejected with ValidationException before any field
        // is read.
        if (json !is JsonObject)
            throw ValidationException()

        // A fresh Gson with no registered adapters does the inner parsing, so the same JSON is not
        // routed back into this deserializer.
        val gson = Gson()

        // The ids "excess" and "extraWorks" go to the extra-value DTO, and every other id goes to
        // EstimateValue. A missing "id" leaves json["id"] null, so the asString call fails.
        return when (json["id"].asString) {
            "excess",
            "extraWorks" -> {
                EstimateValueBundleDto(
                    customerEstimateExtraValueDto = gson.fromJson(json, CustomerEstimateExtraValueDto::class.java),
                )
            }

            else -> {
                EstimateValueBundleDto(
                    estimateValueDto = gson.fromJson(json, EstimateValue::class.java),
                )
            }
        }

    }
}
