/*
 * Holds one directory entry; id and isHidden only return key and hidden.
 */
package ru.midavel.estimate.directory

class DirectoryItem(
        val key: Long,
        val header: String,
        val hidden: Boolean
) {
    val id: Long get() = key

    val isHidden: Boolean get() = hidden
}
