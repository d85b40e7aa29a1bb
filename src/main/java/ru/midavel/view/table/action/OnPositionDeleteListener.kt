package ru.midavel.view.table.action

/**
 * Told by an edit screen, through its target controller, that the row or group it edited was
 * deleted.
 */
interface OnPositionDeleteListener {
    fun onPositionDeleted()
}
