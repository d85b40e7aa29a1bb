/*
 * Identifies a message author by numeric id, name and an optional avatar string, with value
 * equality over all three.
 */
package ru.midavel.data.chat

class MessageAuthor(
    val id: Int,
    val name: String,
    val avatar: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageAuthor) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        // A null avatar hashes as 0, and two authors with null avatars are equal when id and name
        // match.
        result = 31 * result + (avatar?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MessageAuthor(" +
                "id=$id, " +
                "name=$name, " +
                "avatar=$avatar)"
    }
}
