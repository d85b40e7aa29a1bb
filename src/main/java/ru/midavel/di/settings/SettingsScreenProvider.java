/*
 * Each getViewState call returns a new SubscriptionViewDispatcher as the screen's view state; no
 * instance is cached or reused across calls.
 */
package ru.midavel.di.settings;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.view.subscription.SubscriptionViewDispatcher;

public class SettingsScreenProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SubscriptionViewDispatcher();
    }
}
