/*
 * Describes one chat snapshot, a timestamp plus date-grouped messages, with hand-written value
 * equality: two snapshots match only when the timestamp and the whole grouped list are equal.
 */
package ru.midavel.data.chat

class ChatModel(
    val lastUpdateTimestamp: Int,
    val groupedMessages: List<GroupedMessages>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatModel) return false

        if (lastUpdateTimestamp != other.lastUpdateTimestamp) return false
        if (groupedMessages != other.groupedMessages) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds the hash with the timestamp itself.
        var result = lastUpdateTimestamp
        result = 31 * result + groupedMessages.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatModel(lastUpdateTimestamp=$lastUpdateTimestamp, groupedMessages=$groupedMessages)"
    }
}
