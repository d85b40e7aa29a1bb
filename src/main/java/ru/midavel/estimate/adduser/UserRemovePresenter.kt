/*
 * Handles a dialog that removes a user from a role. onInit shows the user's display name.
 * removeUser calls the repository on the io scheduler, marks the dialog busy from subscribe until
 * terminate, and on success reports the role and section through notifyRemoved. confirmRemoval
 * reaches the same report without calling the repository.
 */
package ru.midavel.estimate.adduser

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.api.service.event.EventFilter
import ru.midavel.data.User
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.Role
import ru.midavel.repository.sync.TransferRepository
import ru.midavel.order.users.DialogHintView
import ru.midavel.errors.ErrorMessageProvider

class UserRemovePresenter : DestroyAwareController<DialogHintView>(), EventFilter {

    var errorFormatter: ErrorMessageProvider? = null

    override var userInteractor: TransferRepository? = null

    override var role: Role? = null

    override var user: User? = null

    override var dataType: EstimateSection? = null

    override fun onInit() {
        super.onInit()
        user?.let { view.showDialogFooter(it.displayName) }
    }

    public override fun confirmRemoval() {
        notifyRemoved()
    }

    public override fun removeUser() {
        // The properties are copied to locals so the null checks smart-cast and the call uses the
        // values seen at this moment.
        val user = user
        val role = role
        val userInteractor = userInteractor

        if (user != null && role != null && userInteractor != null) {
            destroyViewDisposables += userInteractor.removeUser(user, role)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view.setDialogBusy(true) }
                    .doOnTerminate { view.setDialogBusy(false) }
                    .subscribe({ notifyRemoved() }
                    ) { throwable ->
                        view.showDialogHint(errorFormatter?.getErrorMessage(throwable) ?: "")
                    }
        }
    }

    private fun notifyRemoved() {
        val role = role
        val dataType = dataType
        // If role or dataType is unset, the view is not told about the removal.
        if (role != null && dataType != null) {
            view.updateDialogItem(role, dataType)
        }
    }
}
