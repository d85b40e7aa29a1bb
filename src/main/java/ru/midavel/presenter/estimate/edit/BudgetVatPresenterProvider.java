package ru.midavel.presenter.estimate.edit;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.view.VatDialogNotifier;

/**
 * View-state provider of BudgetVatPresenter: each call returns a new VatDialogNotifier.
 */
public class BudgetVatPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new VatDialogNotifier();
    }
}
