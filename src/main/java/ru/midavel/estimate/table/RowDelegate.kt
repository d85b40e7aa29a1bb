package ru.midavel.estimate.table

import android.os.Bundle

/**
 * Contract for actions that can be created as a row subsection.
 */
interface RowDelegate {
    /**
     * The payload of the delegate that used for more complicated scenarios.
     */
    val payload: Any?
        get() = null

    fun saveState(bundle: Bundle)
    fun restoreState(bundle: Bundle?)
    fun release()

    /**
     * Rows are not selectable unless a delegate overrides this.
     */
    fun isSelectable(): Boolean = false
}
