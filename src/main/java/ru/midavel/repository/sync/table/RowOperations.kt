package ru.midavel.repository.sync.table

import e.a.p
import ru.midavel.estimate.GroupIdMapping

/**
 * Every check takes the same rowId, position and parentId triple, so callers must pass it
 * consistently.
 */
interface RowOperations {
    fun canMove(rowId: Long, position: Int, parentId: Int): p<Boolean>
    fun canMoveTo(rowId: Long, position: Int, parentId: Int, itemId: Long): p<Boolean>
    fun canSwap(rowId: Long, position: Int, parentId: Int, sourceItemId: Long, dragItemId: Long): p<Boolean>
    /**
     * Unlike the can* checks, this returns a GroupIdMapping rather than a flag.
     */
    fun submitValue(rowId: Long, position: Int, parentId: Int, itemId: Long, value: String): p<GroupIdMapping>
    fun canDelete(rowId: Long, position: Int, parentId: Int, itemId: Long): p<Boolean>
}
