package ru.midavel.estimate.table

import android.view.ViewGroup

/**
 * Factory that can create [RowDelegate] by the [TableDialogSection] state.
 */
interface DelegateFactory {
    /**
     * One delegate per call, chosen from the section's state.
     */
    fun createDelegate(
        parent: ViewGroup,
        section: TableDialogSection,
    ): RowDelegate
}
