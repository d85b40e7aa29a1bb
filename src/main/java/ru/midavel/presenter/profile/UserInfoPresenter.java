/*
 * Forwards the cards screen's calls to every attached CardsView and keeps the state a newly
 * attached view needs. The shown User and the tariff details are AddToEndSingleStrategy commands,
 * so the newest of each is replayed on attach. setCardsEnabled is one-shot and is not restored
 * after it has run once.
 */
package ru.midavel.presenter.profile;

import ru.midavel.domain.viewmodel.tariff.TariffViewModel;
import ru.midavel.data.User;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class UserInfoPresenter extends com.arellomobile.mvp.viewstate.MvpViewState<CardsView> implements CardsView {

    @Override
    public void showCard(User card) {
        // Calling showCard twice replaces the first UserInfoEvent, so a view that attaches later
        // sees only the second User.
        UserInfoEvent userInfoEvent = new UserInfoEvent(card);
        mViewCommands.beforeApply(userInfoEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (CardsView view : mViews) {
            view.showCard(card);
        }
        mViewCommands.afterApply(userInfoEvent);
    }

    @Override
    public void setCardsEnabled(boolean enabled) {
        // This command is removed after it runs, so a view attaching later does not receive the
        // last value passed here. With no view attached, the early return keeps it queued until
        // one attaches.
        ToggleProgressEvent toggleProgressEvent =
                new ToggleProgressEvent(enabled);
        mViewCommands.beforeApply(toggleProgressEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (CardsView view : mViews) {
            view.setCardsEnabled(enabled);
        }
        mViewCommands.afterApply(toggleProgressEvent);
    }

    @Override
    public void showCardDetails(TariffViewModel tariffViewModel) {
        TariffInfoEvent tariffInfoEvent =
                new TariffInfoEvent(tariffViewModel);
        mViewCommands.beforeApply(tariffInfoEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (CardsView view : mViews) {
            view.showCardDetails(tariffViewModel);
        }
        mViewCommands.afterApply(tariffInfoEvent);
    }



    /**
     * Its class name and tag differ from the method it replays, setCardsEnabled; apply is what
     * calls the view.
     */
    public class ToggleProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<CardsView> {
        public final boolean enabled;

        ToggleProgressEvent(boolean enabled) {
            super("toggleProgress", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(CardsView view) {
            view.setCardsEnabled(enabled);
        }
    }

    /**
     * Keeps the TariffViewModel reference as given, so changes made to that object after the call
     * show up when the command is replayed.
     */
    public class TariffInfoEvent extends com.arellomobile.mvp.viewstate.ViewCommand<CardsView> {
        public final TariffViewModel tariffViewModel;

        TariffInfoEvent(TariffViewModel tariffViewModel) {
            super("updateTariffInfo", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.tariffViewModel = tariffViewModel;
        }

        @Override
        public void apply(CardsView view) {
            view.showCardDetails(tariffViewModel);
        }
    }

    public class UserInfoEvent extends com.arellomobile.mvp.viewstate.ViewCommand<CardsView> {
        public final User user;

        UserInfoEvent(User user) {
            super("showUserInfo", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(CardsView view) {
            view.showCard(user);
        }
    }
}
