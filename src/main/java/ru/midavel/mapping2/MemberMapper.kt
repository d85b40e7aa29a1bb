/*
 * Converts subcontractor DTOs into ContactWithId and drops any whose id, name or email is null;
 * MemberMapper offers the same conversion through an object.
 */
package ru.midavel.mapping2

import ru.midavel.dto.subcontractor.Subcontractor
import ru.midavel.estimate.contact.ContactWithId

/**
 * A null list yields an empty list, and entries that fail conversion are skipped, so the result
 * can be shorter than the input.
 */
fun List<Subcontractor>?.toDomainList(): List<ContactWithId> = this?.mapNotNull {
    it.toDomain()
} ?: emptyList()

fun Subcontractor.toDomain(): ContactWithId? {
    // The values are read into locals so the null check below smart-casts them to non-null; a
    // missing color becomes an empty hexColor.
    val domainIdValue = this.id
    val domainNameValue = this.name
    val domainEmailValue = this.email

    return if (domainIdValue != null && domainNameValue != null && domainEmailValue != null) {
        this.let {
            ContactWithId(
                id = domainIdValue,
                name = domainNameValue,
                email = domainEmailValue,
                hexColor = it.color ?: ""
            )
        }
    } else {
        null
    }
}

/**
 * The subcontractor mapping for callers that reach it through an object.
 */
object MemberMapper {
    fun toDomain(subcontractor: Subcontractor): ContactWithId? = subcontractor.toDomain()
}
