/*
 * View contract for a list of works, covering the loading, list and empty states and showing a
 * single contact or name.
 */
package ru.midavel.subcontractors

import com.arellomobile.mvp.MvpView
import ru.midavel.estimate.contact.ContactWithId
import ru.midavel.ui.subcontractor.item.SubcontractorColorItem

interface WorksView : MvpView {
    companion object
    fun showWorksLoading()

    fun showWorkList(items: List<SubcontractorColorItem>)

    fun showWork(contact: ContactWithId)

    fun showWorkName(name: String)

    fun showEmptyWorks()
}
