/*
 * Gson adapter that reads a JSON value as a Boolean, accepting either a real boolean or a number
 * and throwing on anything else.
 */
package ru.midavel.network.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class BooleanDeserializer : JsonDeserializer<Boolean> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): Boolean {
        // Objects, arrays and string primitives all end in IllegalStateException from error().
        return if (json is JsonPrimitive) {
            when {
                json.isBoolean -> json.asBoolean
                // Only positive numbers count as true: 1 gives true, while 0 or -1 gives false,
                // and asInt drops a fraction, so 0.5 gives false.
                json.isNumber -> json.asInt > 0
                else -> error("Boolean result is not a Number or Boolean")
            }
        } else error("Boolean result is not a primitive type")
    }
}
