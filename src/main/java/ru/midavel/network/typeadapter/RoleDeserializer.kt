/*
 * Gson adapter that reads a role name as a JSON string and passes it to RoleResolver.resolve to
 * get a Role.
 */
package ru.midavel.network.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import ru.midavel.estimate.role.Role
import ru.midavel.estimate.role.RoleResolver
import java.lang.reflect.Type

class RoleDeserializer : JsonDeserializer<Role> {

    /**
     * The body throws no JsonParseException itself, and how unknown names are handled is left to
     * RoleResolver.
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Role {
        val roleName = json.asString
        return RoleResolver.resolve(roleName)
    }
}
