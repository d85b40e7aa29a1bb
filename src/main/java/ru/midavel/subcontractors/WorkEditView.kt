/*
 * View contract for a work edit form, covering save progress, per-field errors, option lists and
 * closing the screen.
 */
package ru.midavel.subcontractors

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.adapter.AdapterItem

interface WorkEditView : MvpView {
    companion object
    fun showWorkForm()

    fun showSaveProgress()

    fun hideSaveProgress()

    fun showWorkError(field: String)

    fun showWorkOptions(items: List<AdapterItem>)

    /**
     * The default only calls showWorkForm again; an implementation may override it.
     */
    fun refreshWorkForm() = showWorkForm()

    /** Closes the screen once the work is saved. */
    fun closeScreen()
}
