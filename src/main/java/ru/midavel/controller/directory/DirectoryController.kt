/*
 * Lets the user add a directory position or group to an estimate, using a presenter, an estimate
 * chooser and a yes/no dialog. submitPrice and addGroup store the add step in pendingAction and
 * ask the presenter for a reload, and showEmpty later runs that stored step. showProgress pushes
 * the estimate chooser with this controller as its target, and onEstimateSelected passes the
 * chosen id to the presenter. showNotice opens the yes/no dialog, and onButtonClicked acts on the
 * answer. The chooser is found again by the tag "EstimateChooseController", so that string must
 * match in all three places it appears.
 */
package ru.midavel.controller.directory

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Controller.LifecycleListener
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.estimate.EstimateController
import ru.midavel.controller.estimate_choose.EstimateChooseController
import ru.midavel.core.AppComponent
import ru.midavel.directories.view.ErrorDialogView
import ru.midavel.directory.presenter.ProjectStepsPresenter
import ru.midavel.mapping.showShortSnack
import ru.midavel.ui.directory.PricingScope
import ru.midavel.ui.helpers.slideAnimation
import java.math.BigDecimal

/**
 * Gets estimate clicks as an EstimateChooseController.EstimateClickListener and view callbacks as
 * an ErrorDialogView; createInstance builds it with its directory type and its change-listener
 * target.
 */
class DirectoryController(args: Bundle? = null) : BaseDirectoryController(args),  ErrorDialogView,
    EstimateChooseController.EstimateClickListener {

    /**
     * The MVP library creates this through providePresenter, and it gets its dependencies only
     * later, in injectComponent.
     */
    @InjectPresenter
    lateinit var directoryPresenter: ProjectStepsPresenter

    // Deferred action, run by showEmpty()
    private var pendingAction: (() -> Unit)? = null

    @ProvidePresenter
    fun providePresenter(): ProjectStepsPresenter = ProjectStepsPresenter()

    /**
     * super runs first, then the presenter is injected, and only then is
     * switchScope(directoryType) called, so the scope switch always happens on a presenter that
     * already has its dependencies.
     */
    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)

        controllerComponent.inject(directoryPresenter)

        directoryPresenter.switchScope(directoryType)
    }

    /**
     * Called by the estimate chooser once an estimate is picked; only its id goes on to
     * loadLastStepId.
     */
    override fun onEstimateSelected(estimateId: Long) {
        directoryPresenter.loadLastStepId(estimateId)
    }

    /**
     * The amount is captured in the stored lambda, so a later showEmpty adds that same amount (for
     * example 1500.00) through addPositionAction; if addPositionAction is null by then, nothing
     * happens.
     */
    override fun submitPrice(amount: BigDecimal) {
        pendingAction = { addPositionAction?.invoke(amount) }

        directoryPresenter.needsDirectoryReload()
    }

    /**
     * Pushes the estimate chooser rather than any progress indicator; the tag set here is how
     * onButtonClicked later finds and pops it.
     */
    override fun showProgress() {
        router.pushController(
            RouterTransaction.with(
                EstimateChooseController
                    .Factory
                    .create(R.string.choose_estimate_for_add_directory_position)
                    .also { it.targetController = this@DirectoryController }
            )
                .tag("EstimateChooseController")
                .slideAnimation(isRight = false)
        )
    }

    /**
     * Runs whichever add step submitPrice or addGroup stored last; if neither has been called,
     * nothing happens.
     */
    override fun showEmpty() {
        pendingAction?.invoke()
    }

    /**
     * Uses the same deferral as submitPrice, but the stored step calls addGroupAction with no
     * arguments.
     */
    override fun addGroup() {
        pendingAction = { addGroupAction?.invoke() }

        directoryPresenter.needsDirectoryReload()
    }

    /**
     * A stateless singleton reused by every dialog that hideProgress builds; all it does is
     * dismiss the dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(`interface`: DialogInterface, which: Int) {
            `interface`.dismiss()
        }
    }

    /**
     * The title depends on the scope: GLOBAL gets the global-directory text and every other
     * PricingScope value gets the company-directory text. The request code ties the yes/no answer
     * back to onButtonClicked.
     */
    override fun showNotice(entityName: String) {
        super.showNotice(entityName)

        val titleId = when (directoryType) {
            PricingScope.GLOBAL -> {
                R.string.company_dashboard_directory_position_successfully_added_for_global_directory
            }
            else -> {
                R.string.company_dashboard_directory_position_successfully_added_for_company_directory
            }
        }

        AlertDialogController.show(
            this@DirectoryController,
            router,
            AlertDialogController.DialogConfig(
                requestCode = DIRECTORY_CONTROLLER_REQUEST_CODE,
                titleRes = titleId,
                negativeRes = R.string.no,
                positiveRes = R.string.yes
            )
        )
    }

    /**
     * super sees every answer, but only answers carrying DIRECTORY_CONTROLLER_REQUEST_CODE are
     * handled further here.
     */
    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        super.onButtonClicked(requestCode, whichButton)

        if (requestCode == DIRECTORY_CONTROLLER_REQUEST_CODE) {
            // Yes opens the estimate screen; any other button only closes the chooser and leaves
            // this controller open.
            if (whichButton == AlertDialogController.ButtonType.POSITIVE) {
                router.pushController(
                    RouterTransaction.with(
                        EstimateController()
                            .also {
                                it.addLifecycleListener(object : LifecycleListener() {
                                    // Once the estimate screen is shown, drop this controller and the estimate chooser
                                    override fun onChangeEnd(
                                        controller: Controller,
                                        changeHandler: ControllerChangeHandler,
                                        changeType: ControllerChangeType
                                    ) {
                                        // Runs when the estimate screen's change ends. This
                                        // controller is popped first, then the chooser, if the
                                        // router still holds a controller with that tag.
                                        router.popController(this@DirectoryController)
                                        router.getControllerWithTag("EstimateChooseController")
                                            ?.let { router.popController(it) }

                                        // Removing the listener makes these pops run once, so
                                        // later changes of the estimate screen, such as its own
                                        // removal, pop nothing else.
                                        controller.removeLifecycleListener(this)
                                    }
                                })
                            }
                    ).slideAnimation(isRight = false)
                )
            } else {
                router.getControllerWithTag("EstimateChooseController")
                    ?.let { router.popController(it) }
            }
        }
    }

    /**
     * Shows a one-button notice that there are no estimates to add positions to; it needs an
     * attached activity.
     */
    override fun hideProgress() {
        AlertDialog.Builder(activity!!)
            .setMessage(R.string.company_dashboard_directory_no_estimates_to_add_positions)
            .setPositiveButton(R.string.ok, DismissClickListener)
            .show()
    }

    /**
     * Gives BaseDirectoryController the injected presenter through the shared presenter property.
     */
    override val presenter: ProjectStepsPresenter get() = directoryPresenter

    /**
     * The error is recorded to Crashlytics, and the snack appears only while an activity is
     * attached; the controller is popped either way.
     */
    override fun showFailure(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)

        activity?.getString(R.string.error_unknown)?.let { showShortSnack(it) }
        router.popController(this)
    }

    companion object {

        /**
         * The scope is stored as its enum ordinal under the key "DirectoryController". The target
         * must be a Controller that also implements DirectoryChangeListener.
         */
        fun <T> createInstance(
            target: T,
            directoryType: PricingScope
        ): Controller where T : Controller, T : BaseDirectoryController.DirectoryChangeListener {
            return DirectoryController(bundleOf("DirectoryController" to directoryType.ordinal))
                .also { it.targetController = target }
        }

        /**
         * Identifies the dialog opened in showNotice when its answer arrives in onButtonClicked.
         */
        private const val DIRECTORY_CONTROLLER_REQUEST_CODE = 101
    }
}
