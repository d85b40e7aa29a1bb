/*
 * Carries a list of directory items together with a success flag and a message.
 */
package ru.midavel.estimate.directory

class DirectoryListing(
        val directories: List<DirectoryItem>, val success: Boolean, val message: String
)
