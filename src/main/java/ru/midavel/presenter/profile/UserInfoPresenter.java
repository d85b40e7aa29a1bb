package ru.midavel.presenter.profile;

import ru.midavel.domain.viewmodel.tariff.TariffViewModel;
import ru.midavel.data.User;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class UserInfoPresenter extends c.d.a.l.a_2<CardsView> implements CardsView {

    @Override
    public void showCard(User card) {
        // Same order as the other presenters: a.b, then every view in b, then a.a. With no views,
        // a.a is not reached.
        UserInfoEvent userInfoEvent = new UserInfoEvent(card);
        a.b(userInfoEvent);
        if (b == null || b.isEmpty()) return;
        for (CardsView view : b) {
            view.showCard(card);
        }
        a.a(userInfoEvent);
    }

    @Override
    public void setCardsEnabled(boolean enabled) {
        // The command's tag is "toggleProgress" while the view method is setCardsEnabled. The
        // stored flag is passed through unchanged.
        ToggleProgressEvent toggleProgressEvent =
                new ToggleProgressEvent(enabled);
        a.b(toggleProgressEvent);
        if (b == null || b.isEmpty()) return;
        for (CardsView view : b) {
            view.setCardsEnabled(enabled);
        }
        a.a(toggleProgressEvent);
    }

    @Override
    public void showCardDetails(TariffViewModel tariffViewModel) {
        TariffInfoEvent tariffInfoEvent =
                new TariffInfoEvent(tariffViewModel);
        a.b(tariffInfoEvent);
        if (b == null || b.isEmpty()) return;
        for (CardsView view : b) {
            view.showCardDetails(tariffViewModel);
        }
        a.a(tariffInfoEvent);
    }



    public class ToggleProgressEvent extends c.d.a.l.b_2<CardsView> {
        public final boolean enabled;

        ToggleProgressEvent(boolean enabled) {
            super("toggleProgress", c.d.a.l.d.c_2.class);
            this.enabled = enabled;
        }

        @Override
        public void a(CardsView view) {
            view.setCardsEnabled(enabled);
        }
    }

    /**
     * tariffViewModel is stored as given and passed to showCardDetails unchanged. A null is not
     * checked.
     */
    public class TariffInfoEvent extends c.d.a.l.b_2<CardsView> {
        public final TariffViewModel tariffViewModel;

        TariffInfoEvent(TariffViewModel tariffViewModel) {
            super("updateTariffInfo", c.d.a.l.d.a_2.class);
            this.tariffViewModel = tariffViewModel;
        }

        @Override
        public void a(CardsView view) {
            view.showCardDetails(tariffViewModel);
        }
    }

    /**
     * Built by showCard. The field is named user while the parameter there is named card.
     */
    public class UserInfoEvent extends c.d.a.l.b_2<CardsView> {
        public final User user;

        UserInfoEvent(User user) {
            super("showUserInfo", c.d.a.l.d.a_2.class);
            this.user = user;
        }

        @Override
        public void a(CardsView view) {
            view.showCard(user);
        }
    }
}
