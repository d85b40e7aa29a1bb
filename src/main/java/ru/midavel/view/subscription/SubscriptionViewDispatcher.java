package ru.midavel.view.subscription;

import c.d.a.l.b_2;
import c.d.a.l.d.a_2;

import ru.midavel.model.tariff.Tariff;

import java.util.Set;

/**
 * This class uses the same command-then-forward pattern for AddressView. Every command in this
 * class is built with a_2.class, while EstimateViewDispatcher passes c_2.class.
 */
public class SubscriptionViewDispatcher extends c.d.a.l.a_2<AddressView> implements AddressView {

    @Override
    public void showMap() {
        ShowUpdatingTariffProgressCommand command = new ShowUpdatingTariffProgressCommand();
        // a.b receives the command whether or not any view is attached. a.a further down is
        // reached only when b has at least one view.
        a.b(command);
        Set<AddressView> views = b;
        if (views != null && !views.isEmpty()) {
            for (AddressView view : b) {
                view.showMap();
            }
            a.a(command);
        }
    }

    @Override
    public void hideMap() {
        ShowUnexpectedErrorCommand command = new ShowUnexpectedErrorCommand();
        a.b(command);
        Set<AddressView> views = b;
        if (views != null && !views.isEmpty()) {
            for (AddressView view : b) {
                view.hideMap();
            }
            a.a(command);
        }
    }

    @Override
    public void showAddress(Tariff subscription) {
        // The command keeps the same Tariff reference, not a copy. A later a(view) passes whatever
        // state that object has then.
        ShowActiveSubscriptionCommand command = new ShowActiveSubscriptionCommand(subscription);
        a.b(command);
        Set<AddressView> views = b;
        if (views != null && !views.isEmpty()) {
            for (AddressView view : b) {
                view.showAddress(subscription);
            }
            a.a(command);
        }
    }

    @Override
    public void clearAddress() {
        ShowErrorWhileUpdatingTariffCommand command = new ShowErrorWhileUpdatingTariffCommand();
        a.b(command);
        Set<AddressView> views = b;
        if (views != null && !views.isEmpty()) {
            for (AddressView view : b) {
                view.clearAddress();
            }
            a.a(command);
        }
    }

    @Override
    public void showAddressDetails(Tariff subscription, String message, String details) {
        // All three arguments are stored in call order. Any of them may be null, since nothing
        // here checks them.
        ShowNoActiveSubscriptionCommand command = new ShowNoActiveSubscriptionCommand(subscription, message, details);
        a.b(command);
        Set<AddressView> views = b;
        if (views != null && !views.isEmpty()) {
            for (AddressView view : b) {
                view.showAddressDetails(subscription, message, details);
            }
            a.a(command);
        }
    }


    /**
     * This command is stateless and replays hideMap() on the given view.
     */
    public class ShowUnexpectedErrorCommand extends b_2<AddressView> {

        ShowUnexpectedErrorCommand() {
            super("showUnexpectedErrorWhilePurchase", a_2.class);
        }

        @Override
        public void a(AddressView view) {
            view.hideMap();
        }
    }


    /**
     * This command is stateless and replays clearAddress() on the given view.
     */
    public class ShowErrorWhileUpdatingTariffCommand extends b_2<AddressView> {

        ShowErrorWhileUpdatingTariffCommand() {
            super("showErrorWhileUpdatingTariff", a_2.class);
        }

        @Override
        public void a(AddressView view) {
            view.clearAddress();
        }
    }


    /**
     * This command is stateless and replays showMap() on the given view.
     */
    public class ShowUpdatingTariffProgressCommand extends b_2<AddressView> {

        ShowUpdatingTariffProgressCommand() {
            super("showUpdatingTariffProgress", a_2.class);
        }

        @Override
        public void a(AddressView view) {
            view.showMap();
        }
    }


    /**
     * The field order matches the showAddressDetails parameters, so a(view) repeats the original
     * call exactly.
     */
    public class ShowNoActiveSubscriptionCommand extends b_2<AddressView> {

        public final Tariff subscription;
        public final String message;
        public final String details;

        ShowNoActiveSubscriptionCommand(Tariff subscription, String message, String details) {
            super("showNoActiveSubscription", a_2.class);
            this.subscription = subscription;
            this.message = message;
            this.details = details;
        }

        @Override
        public void a(AddressView view) {
            view.showAddressDetails(subscription, message, details);
        }
    }


    /**
     * This holds only the Tariff that was given to showAddress.
     */
    public class ShowActiveSubscriptionCommand extends b_2<AddressView> {

        public final Tariff subscription;

        ShowActiveSubscriptionCommand(Tariff subscription) {
            super("showActiveSubscription", a_2.class);
            this.subscription = subscription;
        }

        @Override
        public void a(AddressView view) {
            view.showAddress(subscription);
        }
    }

}
