/*
 * Base for controllers that take their estimate dependencies from the first ProjectCardView found
 * in the controller chain.
 */
package ru.midavel.controller.estimate

import android.os.Bundle
import ru.midavel.controller.base.BaseController
import ru.midavel.core.AppComponent
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.estimate.toolbar.ProjectCardView

abstract class EstimateController2(bundle: Bundle? = null) : BaseController(bundle) {

    override fun injectComponent(controllerComponent: AppComponent) = super.injectComponent(controllerComponent)

    /**
     * If the chain holds a ProjectCardView, passes its primaryButton, or its secondaryButton when
     * that is null, to onEstimateComponentReady; otherwise falls back to the base injection.
     */
    override fun injectDependencies() {
        controllerChain
            .filterIsInstance(ProjectCardView::class.java)
            .firstOrNull()
            ?.let { onEstimateComponentReady(it.primaryButton ?: it.secondaryButton) } ?: super.injectDependencies()
    }

    protected val componentHolder get() = controllerChain
        .filterIsInstance(ProjectCardView::class.java)
        .firstOrNull()

    protected open fun onEstimateComponentReady(estimateComponent: EstimateComponent) {

    }
}
