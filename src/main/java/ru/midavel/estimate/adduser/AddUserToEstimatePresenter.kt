/*
 * Drives a dialog for adding users to an estimate, choosing a RefreshableRepository from an
 * injected map keyed by estimateType. estimateType and userRole must be set before onFirstAttach,
 * which removes the current role's item and streams refreshed users into the dialog.
 * onAddUserRequested reads one result and selects or deselects the role's item, depending on the
 * role and on whether any users exist. addUserToEstimate opens an entry for a chosen user.
 */
package ru.midavel.estimate.adduser

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.midavel.errors.ErrorMessageProvider
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.api.service.event.EventSource
import ru.midavel.data.Result as Data
import ru.midavel.data.User
import ru.midavel.estimate.EstimateSection
import ru.midavel.estimate.role.CustomerRole
import ru.midavel.estimate.role.Role
import ru.midavel.repository.sync.RefreshableRepository
import ru.midavel.core.repository.sync.UsersRepository
import ru.midavel.order.users.DialogListView
import timber.log.Timber

class AddUserToEstimatePresenter : DestroyAwareController<DialogListView>(), EventSource {

    @Inject
    lateinit var interactorMap: Map<EstimateSection, RefreshableRepository<*>>

    @Inject
    lateinit var defaultErrorMessageFactory: ErrorMessageProvider

    @Inject
    lateinit var usersRepository: UsersRepository

    override var estimateType: EstimateSection? = null
    override var userRole: Role? = null

    /**
     * Throws IllegalStateException when estimateType is unset or the map has no repository for it.
     */
    private fun getEstimateInteractor(): RefreshableRepository<*> {
        val estimateType = estimateType ?: error("Estimate Type is not initialized")
        return interactorMap[estimateType] ?: error("Unable to obtain interactor for type: ${estimateType.value}")
    }

    private fun requireUserRole(): Role = userRole ?: error("User role is not initialized")

    override fun onFirstAttach() {
        super.onFirstAttach()
        mvpView.removeDialogItem(requireUserRole())

        getEstimateInteractor().refreshWith(requireUserRole())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    mvpView.setDialogLoading(result.isLoading)

                    val error = result.error
                    val users = result.value

                    // An error takes precedence over a value, and when both are null only the
                    // loading flag changes. For example, a Result with isLoading true and no value
                    // only sets the dialog to loading.
                    when {
                        error != null -> {
                            val errorMessage = defaultErrorMessageFactory.getErrorMessage(error)
                            mvpView.showDialogHeader(errorMessage)
                        }
                        users != null -> {
                            mvpView.replaceDialogItems(users)
                        }
                    }
                },
                Timber::e
            ).addTo(destroyViewDisposables)
    }

    /**
     * Each call navigates once, on the current results; later reloads do not navigate again.
     */
    override fun onAddUserRequested() {
        getEstimateInteractor().observeResults().take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::navigateToAddingUser,
                Timber::e
            ).addTo(destroyViewDisposables)
    }

    private fun navigateToAddingUser(result: Data<List<User>>) {
        val estimateType = estimateType
        if (estimateType == null) {
            Timber.e("Unable to navigate to Adding User to Estimate: Estimate Type is null")
            return
        }

        // If userRole is null here, requireUserRole below throws.
        val userRole = userRole

        // For example, a non-customer role with two users selects the item, while a CustomerRole
        // or a null or empty list deselects it.
        if (userRole is CustomerRole || result.value.isNullOrEmpty()) {
            mvpView.deselectDialogItem(requireUserRole(), estimateType)
        } else {
            mvpView.selectDialogItem(requireUserRole(), estimateType)
        }
    }

    override fun addUserToEstimate(user: User) {
        // Returns silently if either field is unset, and this check is what lets the !! calls
        // below succeed.
        if (userRole == null || estimateType == null) return

        mvpView.showDialogEntry(user, userRole!!, estimateType!!)
    }
}
