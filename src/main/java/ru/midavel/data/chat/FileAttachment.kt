/*
 * Describes a file attached to a message by its URL and name, with value equality over both fields
 * so lists of attachments compare element by element.
 */
package ru.midavel.data.chat

class FileAttachment(val url: String, val name: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileAttachment) return false

        if (url != other.url) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "FileAttachment(url=$url, name=$name)"
    }
}
