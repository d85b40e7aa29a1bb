/*
 * Produces a random 32-character hex identifier by stripping dashes from a UUID.
 */
package ru.midavel.n.storage

import ru.midavel.d.id.Labeled
import java.util.UUID

class UuidGenerator : Labeled {
    override fun getTitle(): String {
        val uuidRaw = UUID.randomUUID().toString()
        return uuidRaw.replace("-", "")
    }
}
