/*
 * Supplies the MVP framework with a newly built RegistrationViewBroadcaster as the view state each
 * time getViewState is called.
 */
package ru.midavel.auth.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.view.dialogs.RegistrationViewBroadcaster;

public class SecondScreenFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RegistrationViewBroadcaster();
    }
}
