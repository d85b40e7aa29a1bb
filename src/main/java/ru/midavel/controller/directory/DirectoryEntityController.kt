/*
 * Adds directory positions or groups through a BudgetEstimatePresenter, with no estimate-choosing
 * step. submitPrice and addGroup call the stored actions straight away, and showNotice reports the
 * added entity in a long snackbar.
 */
package ru.midavel.controller.directory

import android.os.Bundle
import androidx.core.os.bundleOf
import com.bluelinelabs.conductor.Controller
import com.google.android.material.snackbar.Snackbar
import com.arellomobile.mvp.presenter.InjectPresenter
import ru.midavel.R
import ru.midavel.directory.presenter.BudgetEstimatePresenter
import ru.midavel.ui.directory.PricingScope
import ru.midavel.estimate.toolbar.ProjectCardView
import java.math.BigDecimal

class DirectoryEntityController(args: Bundle? = null) : BaseDirectoryController(args) {

    @InjectPresenter
    lateinit var directoryPresenter: BudgetEstimatePresenter

    /**
     * Only the first ProjectCardView in the chain is checked. If there is none, or it has neither
     * a primaryButton nor a secondaryButton, the presenter is not injected. switchScope and super
     * still run after this step.
     */
    override fun injectDependencies() {
        // The component comes from the first controller in the chain that provides one
        controllerChain
            .mapNotNull { it as? ProjectCardView }
            .firstOrNull()
            ?.let { it.primaryButton ?: it.secondaryButton }
            ?.inject(directoryPresenter)

        directoryPresenter.switchScope(directoryType)

        super.injectDependencies()
    }

    override fun submitPrice(amount: BigDecimal) {
        addPositionAction?.invoke(amount)
    }

    override fun addGroup() {
        addGroupAction?.invoke()
    }

    override fun showNotice(entityName: String) {
        super.showNotice(entityName)

        // The entity name is formatted into the text, and activity must be attached. The snackbar
        // is kept in the snackbar field and shown only while the view exists.
        val message = activity!!.getString(R.string.directory_entity_added_text, entityName)

        view?.let {
            snackbar = Snackbar.make(it, message, Snackbar.LENGTH_LONG)

            snackbar?.show()
        }
    }

    override val presenter: BudgetEstimatePresenter get() = directoryPresenter

    companion object {

        fun <T> createInstance(
            target: T,
            directoryType: PricingScope
        ): Controller where T : Controller, T : BaseDirectoryController.DirectoryChangeListener {
            // Uses the same key and ordinal form as DirectoryController.createInstance.
            return DirectoryEntityController(bundleOf("DirectoryController" to directoryType.ordinal))
                .also { it.targetController = target }
        }
    }
}
