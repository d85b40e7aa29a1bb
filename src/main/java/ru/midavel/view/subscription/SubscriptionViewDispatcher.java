/*
 * Relays AddressView calls from a presenter to the attached views and keeps each one in the
 * inherited command queue, so a view that attaches later is restored. Every method wraps its
 * arguments in a command, queues it through beforeApply, calls the same method on each attached
 * view, then calls afterApply. All five commands use add-to-end-single. That strategy keeps the
 * newest command of each class after delivery and replays the kept commands in queue order on
 * every attach.
 */
package ru.midavel.view.subscription;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import ru.midavel.model.tariff.Tariff;

import java.util.Set;

public class SubscriptionViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<AddressView> implements AddressView {

    @Override
    public void showMap() {
        // showMap is carried by ShowUpdatingTariffProgressCommand and hideMap by
        // ShowUnexpectedErrorCommand. Because these are separate classes, the queue keeps one of
        // each in last-call order: showMap, hideMap, showMap leaves hideMap first, then showMap.
        ShowUpdatingTariffProgressCommand command = new ShowUpdatingTariffProgressCommand();
        mViewCommands.beforeApply(command);
        Set<AddressView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (AddressView view : mViews) {
                view.showMap();
            }
            // afterApply leaves add-to-end-single commands queued, so this command is replayed
            // again to any view that attaches later.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void hideMap() {
        ShowUnexpectedErrorCommand command = new ShowUnexpectedErrorCommand();
        mViewCommands.beforeApply(command);
        Set<AddressView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (AddressView view : mViews) {
                view.hideMap();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showAddress(Tariff subscription) {
        // The Tariff is stored by reference and replayed to showAddress on attach.
        ShowActiveSubscriptionCommand command = new ShowActiveSubscriptionCommand(subscription);
        mViewCommands.beforeApply(command);
        Set<AddressView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (AddressView view : mViews) {
                view.showAddress(subscription);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void clearAddress() {
        // clearAddress does not remove a queued ShowActiveSubscriptionCommand; both stay queued
        // and replay in the order they were last called.
        ShowErrorWhileUpdatingTariffCommand command = new ShowErrorWhileUpdatingTariffCommand();
        mViewCommands.beforeApply(command);
        Set<AddressView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (AddressView view : mViews) {
                view.clearAddress();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showAddressDetails(Tariff subscription, String message, String details) {
        // All three arguments are kept together, so a replay calls showAddressDetails with the
        // same tariff, message and details.
        ShowNoActiveSubscriptionCommand command = new ShowNoActiveSubscriptionCommand(subscription, message, details);
        mViewCommands.beforeApply(command);
        Set<AddressView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (AddressView view : mViews) {
                view.showAddressDetails(subscription, message, details);
            }
            mViewCommands.afterApply(command);
        }
    }


    public class ShowUnexpectedErrorCommand extends ViewCommand<AddressView> {

        ShowUnexpectedErrorCommand() {
            super("showUnexpectedErrorWhilePurchase", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddressView view) {
            view.hideMap();
        }
    }


    public class ShowErrorWhileUpdatingTariffCommand extends ViewCommand<AddressView> {

        ShowErrorWhileUpdatingTariffCommand() {
            super("showErrorWhileUpdatingTariff", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddressView view) {
            view.clearAddress();
        }
    }


    public class ShowUpdatingTariffProgressCommand extends ViewCommand<AddressView> {

        ShowUpdatingTariffProgressCommand() {
            super("showUpdatingTariffProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AddressView view) {
            view.showMap();
        }
    }


    public class ShowNoActiveSubscriptionCommand extends ViewCommand<AddressView> {

        public final Tariff subscription;
        public final String message;
        public final String details;

        ShowNoActiveSubscriptionCommand(Tariff subscription, String message, String details) {
            super("showNoActiveSubscription", AddToEndSingleStrategy.class);
            this.subscription = subscription;
            this.message = message;
            this.details = details;
        }

        @Override
        public void apply(AddressView view) {
            view.showAddressDetails(subscription, message, details);
        }
    }


    public class ShowActiveSubscriptionCommand extends ViewCommand<AddressView> {

        public final Tariff subscription;

        ShowActiveSubscriptionCommand(Tariff subscription) {
            super("showActiveSubscription", AddToEndSingleStrategy.class);
            this.subscription = subscription;
        }

        @Override
        public void apply(AddressView view) {
            view.showAddress(subscription);
        }
    }

}
