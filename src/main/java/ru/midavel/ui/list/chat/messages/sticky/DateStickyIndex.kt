/*
 * Maps an adapter position to the date of the header section it falls in, for a sticky date label.
 * updateStickyHeaders must run on each new item list to record the header positions and dates.
 * getStickyDate first checks the sections next to the last one found, falls back to a linear scan,
 * and stores the result in currentIndex.
 */
package ru.midavel.ui.list.chat.messages.sticky

import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.list.chat.messages.DateHeaderItem

class DateStickyIndex {

    /**
     * Index into stickyHeaders of the section found last, used as the starting point for the next
     * lookup.
     */
    private var currentIndex = 0
    private var stickyHeaders = listOf<DateSticky>()

    // Forward search for the header range that contains the position
    private fun searchStickyIndex(itemPosition: Int): Int {
        // Ranges include the start and exclude the end, so with headers at 0, 5 and 9, position 5 resolves to index 1.
        for (index in 0 until stickyHeaders.lastIndex) {
            if (itemPosition >= stickyHeaders[index].position &&
                itemPosition < stickyHeaders[index + 1].position
            ) {
                return index
            }
        }
        return -1
    }

    // Backward search for the header range that contains the position
    private fun searchStickyIndexBackward(itemPosition: Int): Int {
        for (index in stickyHeaders.lastIndex downTo 1) {
            if (itemPosition < stickyHeaders[index].position &&
                itemPosition >= stickyHeaders[index - 1].position
            ) {
                return index - 1
            }
        }
        return -1
    }

    fun getStickyDate(itemPosition: Int): String? {
        if (stickyHeaders.isEmpty()) return null

        val index = when {
            stickyHeaders.size == 1 -> 0

            // At or past the last header, that header's date applies.
            itemPosition >= stickyHeaders.last().position -> stickyHeaders.lastIndex

            // Positions before the first header take the first date, e.g. position 0 with headers
            // at 2 and 7 gets the date of the header at 2.
            itemPosition < stickyHeaders.first().position -> 0

            else -> when {
                currentIndex == 0 -> searchStickyIndex(itemPosition)

                currentIndex == stickyHeaders.lastIndex -> {
                    searchStickyIndexBackward(itemPosition)
                }

                // Checks the section before the cached one and then the cached one itself, which
                // covers small scrolls in either direction without a scan.
                itemPosition in stickyHeaders[currentIndex - 1].position until stickyHeaders[currentIndex].position -> {
                    currentIndex - 1
                }

                itemPosition in stickyHeaders[currentIndex].position until stickyHeaders[currentIndex + 1].position -> {
                    currentIndex
                }
                else -> searchStickyIndex(itemPosition)
            }
        }

        if (index == -1) return null

        currentIndex = index
        return stickyHeaders[currentIndex].date
    }

    fun updateStickyHeaders(items: List<AdapterItem>) {
        stickyHeaders = items
            .mapIndexed { index, adapterItem -> index to adapterItem }
            .filter { it.second is DateHeaderItem }
            .map { (position, item) -> DateSticky(position, (item as DateHeaderItem).date) }
        // Starts at the last section, so the first lookup after an update searches backward.
        currentIndex = stickyHeaders.lastIndex
    }

    private data class DateSticky(
        val position: Int,
        val date: String
    )
}
