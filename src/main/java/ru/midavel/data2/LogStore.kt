/*
 * Keeps an in-memory log of timestamped messages, with writes guarded by the instance monitor.
 * Each addEntry appends and then trims the list.
 */
package ru.midavel.data2

import ru.midavel.ui2.LogMessage

class LogStore {

    companion object {
        private const val LOG_MESSAGE_SIZE_LIMIT = 3000
        private const val TRIM_STEP = 1000
    }

    /**
     * Trimming swaps in a new list, so a reference held by a caller stops receiving later entries.
     */
    var entries: MutableList<LogMessage> = mutableListOf()
        private set

    fun addEntry(level: Int, message: String) = synchronized(this) {
        entries.add(
            LogMessage(
                level,
                message,
                System.currentTimeMillis()
            )
        )
        trimEntries()
    }

    // Drops the oldest entries once the limit is exceeded.
    private fun trimEntries() {
        if (entries.size > LOG_MESSAGE_SIZE_LIMIT) {
            synchronized(this) {
                if (entries.size > LOG_MESSAGE_SIZE_LIMIT) {
                    // With 3001 entries, subList(1000, 3001) keeps the newest 2001.
                    entries = ArrayList(entries.subList(TRIM_STEP, entries.size))
                }
            }
        }
    }
}
