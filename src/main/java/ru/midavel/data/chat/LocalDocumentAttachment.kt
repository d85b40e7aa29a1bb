/*
 * Links a remote document URL to a local URI and a creation time in milliseconds, with value
 * equality over all three fields.
 */
package ru.midavel.data.chat

class LocalDocumentAttachment(
    val url: String,
    val localUri: String,
    val createdMillis: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalDocumentAttachment) return false

        if (url != other.url) return false
        if (localUri != other.localUri) return false
        if (createdMillis != other.createdMillis) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + localUri.hashCode()
        // The Long timestamp goes through its own hashCode, which mixes its high and low 32 bits
        // into an Int.
        result = 31 * result + createdMillis.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalDocumentAttachment(url=$url, localUri=$localUri, createdMillis=$createdMillis)"
    }
}
