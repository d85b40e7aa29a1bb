/*
 * Lets the user create a subcontractor with a chosen colour. On attach, the colours are read from
 * a resource typed array and given to the view, with the last one preselected. saveSubcontractor
 * turns the selection into a hex string, sends the contact to the interactor on the io scheduler
 * and reports the result on the main thread.
 */
package ru.midavel.estimate5

import android.content.res.Resources
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import ru.midavel.R
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.estimate.contact.ContactInfo
import ru.midavel.data.estimate.contact.UserContact
import ru.midavel.estimate2.WorkEstimatePresenter as WorkEstimateInteractor
import ru.midavel.mapping.asDisplayedMessage
import ru.midavel.ui.subcontractor.item.SubcontractorColorItem
import ru.midavel.subcontractors.WorksView
import timber.log.Timber

class SubcontractorPresenter : DestroyAwareController<WorksView>() {

    lateinit var workEstimateInteractor: WorkEstimateInteractor
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider
    lateinit var resources: Resources


    lateinit var selectedColorItem: SubcontractorColorItem

    override fun onAttach() {
        super.onAttach()
        val loadColors = loadColors()
        // last() throws if the colour array is empty. saveSubcontractor relies on this being set,
        // because reading a lateinit before onAttach throws.
        selectedColorItem = loadColors.last()
        view.showWorkList(loadColors)
    }

    private fun loadColors(): List<SubcontractorColorItem> {
        val colors = resources.obtainTypedArray(R.array.subcontractor_colors)

        val subcontractors = ArrayList<SubcontractorColorItem>(10)
        for (i in 0 until colors.length()) {
            // A missing colour entry reads as 0.
            subcontractors.add(SubcontractorColorItem(colors.getColor(i, 0)))
        }
        colors.recycle()

        return subcontractors
    }

    fun saveSubcontractor(name: String, email: String) {
        // The mask drops the alpha byte, and %06X pads the rest to six upper-case hex digits:
        // 0xFF3366CC becomes "3366CC".
        val colorHex: String = String.format("%06X", 0xFFFFFF and selectedColorItem.color)
        val contactInfo = ContactInfo(name, email, colorHex)
        val subscription: Disposable = this.workEstimateInteractor.addSubcontractor(contactInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe({
                    view.showEmptyWorks()
                })
                .subscribe(Consumer<UserContact> { contact ->
                    view.showWorksLoading()
                    view.showWork(contact)
                }, Consumer<Throwable> { e: Throwable ->
                    Timber.e(e)
                    view.showWorksLoading()
                    showError(e)
                })

        // The subscription is registered with the base controller's destroyViewDisposables, which
        // ties it to the view's lifetime.
        destroyViewDisposables.add(subscription)
    }

    private fun showError(e: Throwable) {
        // The error is turned into user-facing text and shown through showWorkName.
        val displayedMessage: String = e.asDisplayedMessage(defaultErrorMessageFactory)
        view.showWorkName(displayedMessage)


    }
}
