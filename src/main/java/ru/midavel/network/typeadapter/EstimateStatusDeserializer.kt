/*
 * Gson adapter that reads a JSON string and maps it to an EstimateStatus through
 * EstimateStatus.fromValue.
 */
package ru.midavel.network.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import ru.midavel.estimate.EstimateStatus
import java.lang.reflect.Type

class EstimateStatusDeserializer : JsonDeserializer<EstimateStatus> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): EstimateStatus {
        // asString throws when given a JSON object or array.
        val statusName = json.asString
        return EstimateStatus.fromValue(statusName)
    }
}
