package ru.midavel.presenter.estimate.steps;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.order.wizard.WizardStepNotifier;

/**
 * View-state provider of BudgetStepsPresenter: each call returns a new WizardStepNotifier.
 */
public class BudgetStepsPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new WizardStepNotifier();
    }
}
