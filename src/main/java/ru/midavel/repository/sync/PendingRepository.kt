package ru.midavel.repository.sync

import e.a.k_2
import ru.midavel.data.Marker

interface PendingRepository {
    fun observePending(): k_2<List<Marker>>
    fun observeFailed(): k_2<List<Marker>>
    fun observeDrafts(): k_2<List<Marker>>
    /**
     * Only pending markers can be cleared here; failed markers and drafts have no clear method.
     */
    fun clearPending()
}
