/*
 * Declares checks and edits on a row, each addressed by row id, position and parent id and
 * answered through a Single; submitValue yields a GroupIdMapping instead of a Boolean.
 */
package ru.midavel.repository.sync.table

import io.reactivex.Single
import ru.midavel.estimate.GroupIdMapping

interface RowOperations {
    fun canMove(rowId: Long, position: Int, parentId: Int): Single<Boolean>
    fun canMoveTo(rowId: Long, position: Int, parentId: Int, itemId: Long): Single<Boolean>
    fun canSwap(rowId: Long, position: Int, parentId: Int, sourceItemId: Long, dragItemId: Long): Single<Boolean>
    fun submitValue(rowId: Long, position: Int, parentId: Int, itemId: Long, value: String): Single<GroupIdMapping>
    fun canDelete(rowId: Long, position: Int, parentId: Int, itemId: Long): Single<Boolean>
}
