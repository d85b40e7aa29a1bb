/*
 * Supplies the MVP framework with a newly built CalculatorViewDispatcher as the view state each
 * time getViewState is called.
 */
package ru.midavel.calculator.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.calculator2.CalculatorViewDispatcher;

public class ResourcesFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CalculatorViewDispatcher();
    }
}
