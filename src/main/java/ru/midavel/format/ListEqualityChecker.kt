/*
 * Compares the leading items of two collections pairwise with a caller-supplied predicate.
 */
package ru.midavel.format

object ListEqualityChecker {
    /**
     * Checks whether the first [numberOfItems] items of both collections match pairwise by [predicate].
     */
    fun <T> elementsMatch(
        first: Collection<T>,
        second: Collection<T>,
        numberOfItems: Int,
        predicate: (T, T) -> Boolean
    ): Boolean {
        // The same instance returns true even before numberOfItems is validated.
        if (first === second) return true
        if (numberOfItems < 0) {
            throw IllegalArgumentException("Number of items must be >= 0")
        }
        // Fails only when the sizes differ and one is shorter than numberOfItems: [1,2,3] against
        // [1,2] with 2 compares both prefixes, but with 3 it returns false.
        if (first.size != second.size && (first.size < numberOfItems || second.size < numberOfItems)) {
            return false
        }
        val localItems = first.take(numberOfItems)
        val servicesItems = second.take(numberOfItems)
        // An empty prefix, as with numberOfItems 0, counts as a match.
        return localItems.lastIndex.let {
            if (it >= 0) {
                localItems.indices
                    .all {
                        predicate(
                            localItems[it],
                            servicesItems[it]
                        )
                    }
            } else true
        }
    }
}
