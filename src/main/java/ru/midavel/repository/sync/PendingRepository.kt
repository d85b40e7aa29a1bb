/*
 * Streams three separate Marker lists, pending, failed and drafts, and offers a clearPending call
 * that returns nothing.
 */
package ru.midavel.repository.sync

import io.reactivex.Observable
import ru.midavel.data.Marker

interface PendingRepository {
    fun observePending(): Observable<List<Marker>>
    fun observeFailed(): Observable<List<Marker>>
    fun observeDrafts(): Observable<List<Marker>>
    fun clearPending()
}
