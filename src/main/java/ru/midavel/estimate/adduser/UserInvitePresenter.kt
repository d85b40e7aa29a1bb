/*
 * Handles a dialog that invites a user into an estimate role by email. addUser starts a transfer
 * on the io scheduler and shows the dialog's busy state on subscribe. On the main thread it then
 * either logs an analytics event and passes the role and section to the view, or logs the error
 * and displays it. The role, section and repository are mutable properties set from outside, and
 * addUser sends nothing until all three are set.
 */
package ru.midavel.estimate.adduser

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.api.service.event.EventListener
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.CustomerRole
import ru.midavel.estimate.role.Role
import ru.midavel.repository.sync.TransferRepository
import ru.midavel.estimate2.ScreenView
import ru.midavel.mapping.asDisplayedMessage
import ru.midavel.order.users.DialogTitleView
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.util2.EventProperty
import ru.midavel.errors.ErrorMessageProvider
import timber.log.Timber

class UserInvitePresenter : DestroyAwareController<DialogTitleView>(), EventListener {

    /**
     * True only for a customer role while the current user's work status is draft; it becomes the
     * third argument of startTransfer.
     */
    private val isDraftRole: Boolean
        get() = (currentUser?.workStatus == EstimateStatus.DRAFT && role is CustomerRole)

    override var role: Role? = null

    var errorFormatter: ErrorMessageProvider? = null

    var currentUser: ScreenView? = null

    override var estimateUserInteractor: TransferRepository? = null

    override var dataType: EstimateSection? = null

    public override fun close() {
        view.closeDialog()
    }

    public override fun addUser(email: String) {
        if (role != null && dataType != null && estimateUserInteractor != null) {
            // setDialogVisible(true) runs on subscription, and both the success and error
            // callbacks set it back to false before reporting.
            destroyViewDisposables += estimateUserInteractor!!.startTransfer(email, role!!, isDraftRole)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.setDialogVisible(true) }
                    .subscribe(
                            {
                                // role is read again here and below when the transfer completes,
                                // so the view gets whatever role and dataType hold at that moment,
                                // not the values checked at the start.
                                AnalyticsLogger.logEvent("Add New User Success",
                                        EventProperty("User Role Added", role!!.analyticsName))
                                view.setDialogVisible(false)
                                view.showDialogItem(role, dataType)
                            },
                            { error ->
                                Timber.e(error)
                                view.setDialogVisible(false)
                                displayError(error)
                            }
                    )
        }
    }

    private fun displayError(throwable: Throwable) {
        // With no errorFormatter set, the error is only logged through Timber and the view shows
        // nothing.
        errorFormatter?.let { view.showDialogTitle(throwable.asDisplayedMessage(it)) }
    }
}
