/*
 * Backs a dialog that lists the users of one estimate section and can add or apply a role. onInit
 * picks the RefreshableRepository for dataType from interactorMap and passes each result to
 * handleUsersList. That method sets the dialog's enabled flag from the loading state and shows
 * either an error message or the users. addUser starts an invite through interactor on the io
 * scheduler, logging an analytics event and opening the item on success or showing a formatted
 * error on failure. applyRole only forwards role and section to the view, and dataType and
 * interactorMap must be set before onInit.
 */
package ru.midavel.estimate.adduser

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.api.service.event.EventHandler
import ru.midavel.data.Result as Data
import ru.midavel.data.User
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.CustomerRole
import ru.midavel.estimate.role.Role
import ru.midavel.repository.sync.RefreshableRepository
import ru.midavel.repository.sync.TransferRepository
import ru.midavel.estimate2.ScreenView
import ru.midavel.mapping.asDisplayedMessage
import ru.midavel.order.users.DialogMessageView
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.util2.EventProperty
import ru.midavel.errors.ErrorMessageProvider
import timber.log.Timber

class UserRolesPresenter : DestroyAwareController<DialogMessageView>(), EventHandler {

    override var role: Role? = null

    var currentUser: ScreenView? = null

    var errorFormatter: ErrorMessageProvider? = null

    override var dataType: EstimateSection? = null

    override var interactor: TransferRepository? = null

    override var interactorMap: Map<EstimateSection, RefreshableRepository<*>>? = null

    private val isDraftRole: Boolean
        get() {
            // True only for a customer role while the current user's work status is draft; it
            // becomes the third argument of startTransfer.
            return currentUser?.workStatus == EstimateStatus.DRAFT && role is CustomerRole
        }

    private fun recordRoleAdded(role: Role) {
        AnalyticsLogger.logEvent("Add New User Success",
                EventProperty("User Role Added", role.analyticsName))
    }

    public override fun addUser(email: String) {
        // Role and section are captured once, and the method returns if either is missing; a null
        // interactor skips the whole chain through the safe calls.
        val role = role ?: return
        val type = dataType ?: return
        interactor?.startTransfer(email, role, isDraftRole)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnSubscribe { view.setDialogEnabled(true) }
                ?.subscribe({
                    recordRoleAdded(role)
                    view.setDialogEnabled(false)
                    // Passes the role captured at the start, not the property as it is when the
                    // call completes.
                    view.openDialogItem(role, type)
                },
                        { error ->
                            Timber.e(error)
                            view.setDialogEnabled(false)
                            showError(error)
                        })
                ?.addTo(destroyViewDisposables)
    }

    public override fun applyRole() {
        val role = role
        val type = dataType
        if (role != null && type != null) {
            view.confirmDialogItem(role, type)
        }
    }

    override fun onInit() {
        super.onInit()
        // error() throws IllegalStateException; for example, a dataType missing from the map
        // passes the first two checks and fails here with the type in the message.
        val type = dataType ?: error("Data type is not initialized")
        val map = interactorMap ?: error("Interactor Map is not initialized")
        val repository = map[type] ?: error("Interactor with type $dataType not found")

        repository.observeResults()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUsersList, Timber::e)
                .addTo(destroyViewDisposables)
    }

    private fun handleUsersList(result: Data<List<User>>) {
        // The enabled flag follows result.loading, so it is true while a load is running.
        view.setDialogEnabled(result.loading)

        val error = result.error
        val value = result.value
        // The error takes priority: a result with both an error and a value shows only the
        // message, and a result with neither only changes the enabled flag.
        if (error != null) {
            val message = errorFormatter?.getErrorMessage(error)
            message?.let { view.showDialogMessage(it) }
        } else if (value != null) {
            view.showDialogItems(value)
        }
    }

    private fun showError(throwable: Throwable) {
        // With no errorFormatter set, a failed invite is only logged and the view shows nothing.
        errorFormatter?.let { view.showDialogMessage(throwable.asDisplayedMessage(it)) }
    }
}
