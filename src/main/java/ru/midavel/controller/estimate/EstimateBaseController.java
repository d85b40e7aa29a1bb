/*
 * Base for estimate screens that takes its dependencies from an enclosing ProjectCardView found in
 * the controller chain, and otherwise uses the parent class's injection. injectDependencies picks
 * the component and hands it to showWork, which passes it down a chain of overridable steps ending
 * at onEstimateComponentReady. A subclass can hook in at any level, but its override has to call
 * super for the later steps to run.
 */
package ru.midavel.controller.estimate;

import android.os.Bundle;

import com.bluelinelabs.conductor.Controller;

import ru.midavel.controller.base.BaseController;
import ru.midavel.core.AppComponent;
import ru.midavel.core.presenter.EstimateComponent;
import ru.midavel.estimate.toolbar.ProjectCardView;

public abstract class EstimateBaseController extends BaseController {

    /**
     * Final, so subclasses cannot change the AppComponent injection; it only delegates to the
     * parent class.
     */
    @Override
    protected final void injectComponent(AppComponent appComponent) {
        super.injectComponent(appComponent);
    }

    // Inside an estimate container its component is used instead of the default injection
    @Override
    protected void injectDependencies() {
        ProjectCardView projectCard = findEstimateContainer();
        if(projectCard != null) {
            // getPrimaryButton is tried first and getSecondaryButton only when it returns null;
            // showWork then gets whichever result came back.
            EstimateComponent component = projectCard.getPrimaryButton();
            if(component == null) component = projectCard.getSecondaryButton();
            showWork(component);
        }
        else super.injectDependencies();
    }

    /**
     * Returns the first ProjectCardView in the order getControllerChain gives, or null when no
     * controller in the chain is one.
     */
    protected ProjectCardView findEstimateContainer() {
        for(Controller controller: getControllerChain()) {
            if(controller instanceof ProjectCardView)
                return (ProjectCardView) controller;
        }
        return null;
    }

    protected void showWork(EstimateComponent component) {
        injectComponent(component);
    }

    /**
     * The same step under the other names subclasses override: showWork, then injectComponent,
     * then injectDependencies, then onEstimateComponentReady, each by default handing on.
     */
    protected void injectComponent(EstimateComponent component) {
        injectDependencies(component);
    }

    protected void injectDependencies(EstimateComponent component) {
        onEstimateComponentReady(component);
    }

    protected void onEstimateComponentReady(EstimateComponent component) {
    }

    public EstimateBaseController() {
    }

    public EstimateBaseController(Bundle args) {
        super(args);
    }
}
