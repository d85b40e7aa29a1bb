/*
 * View contract for a single work's details, showing the item with a flag for whether it exists
 * and reporting saves and deletions.
 */
package ru.midavel.subcontractors

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.subcontractor.item.SubcontractorItem

interface WorkDetailsView : MvpView {
    companion object
    fun showWorkItem(item: SubcontractorItem, exist: Boolean)

    fun showWorkSaved()

    fun showWorkDeleted()
}
