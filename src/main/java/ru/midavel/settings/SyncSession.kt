/*
 * Declares a paged sync session: status flags, page size, last-sync and creation times, a token,
 * attachment items and lifecycle calls.
 */
package ru.midavel.settings

import ru.midavel.data.chat.LocalDocumentAttachment

interface SyncSession {

    val isActive: Boolean

    val isSynced: Boolean
    val isLoaded: Boolean
    val isEmpty: Boolean

    var pageSize: Int

    var lastSync: Long

    var items: List<LocalDocumentAttachment>

    var createdAt: Long

    var token: String

    fun reset()

    fun refresh()

    fun save()

    fun stop()

    fun resume()

    fun pause()

    fun start()
}
