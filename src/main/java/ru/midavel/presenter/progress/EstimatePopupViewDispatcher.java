/*
 * Sits between a presenter and its PaymentActionView screens, forwarding progress, error, success
 * and close calls and holding them in the inherited command queue for views that are not yet
 * attached. Each method creates a matching command, queues it with beforeApply, and invokes the
 * same method on every attached view. It calls afterApply only if at least one view received the
 * call. Every command here uses the one-execution strategy: a call is shown once, immediately if a
 * view is attached, otherwise on the next attach, after which it leaves the queue.
 */
package ru.midavel.presenter.progress;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import ru.midavel.billing.payments.CustomerPayment;

import java.util.Set;

public class EstimatePopupViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<PaymentActionView> implements PaymentActionView {


    @Override
    public void showAction(CustomerPayment payment) {
        // The command stores the payment object by reference, so a later replay passes that same
        // instance to the view.
        OnSuccessCommand command = new OnSuccessCommand(payment);
        mViewCommands.beforeApply(command);
        Set<PaymentActionView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentActionView view : mViews) {
                view.showAction(payment);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showActionError(String message) {
        // The message is captured as given, so a replay after attach shows the same text, null
        // included.
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(message);
        mViewCommands.beforeApply(command);
        Set<PaymentActionView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentActionView view : mViews) {
                view.showActionError(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showActionProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        mViewCommands.beforeApply(command);
        Set<PaymentActionView> views = mViews;
        // Skipping afterApply when the set is null or empty keeps the command queued; calling it
        // there would drop the progress call before any view saw it.
        if (views != null && !views.isEmpty()) {
            for (PaymentActionView view : mViews) {
                view.showActionProgress();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void hideActionProgress() {
        HideProgressCommand command = new HideProgressCommand();
        mViewCommands.beforeApply(command);
        Set<PaymentActionView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentActionView view : mViews) {
                view.hideActionProgress();
            }
            mViewCommands.afterApply(command);
        }
    }


    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        mViewCommands.beforeApply(command);
        Set<PaymentActionView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentActionView view : mViews) {
                view.closeScreen();
            }
            mViewCommands.afterApply(command);
        }
    }


    public class CloseScreenCommand extends ViewCommand<PaymentActionView> {

        CloseScreenCommand() {
            // With the one-execution strategy, each closeScreen call reaches a view at most once,
            // either directly or through apply below on the next attach.
            super("hideActionProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentActionView view) {
            view.closeScreen();
        }
    }


    public class ShowProgressCommand extends ViewCommand<PaymentActionView> {

        ShowProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentActionView view) {
            view.showActionProgress();
        }
    }


    public class OnSuccessCommand extends ViewCommand<PaymentActionView> {

        /**
         * Holds the payment given to showAction; apply hands it back unchanged.
         */
        public final CustomerPayment estimate;

        OnSuccessCommand(CustomerPayment estimate) {
            super("onSuccess", OneExecutionStateStrategy.class);
            this.estimate = estimate;
        }

        @Override
        public void apply(PaymentActionView view) {
            view.showAction(estimate);
        }
    }


    public class ShowErrorDialogCommand extends ViewCommand<PaymentActionView> {

        public final String message;

        ShowErrorDialogCommand(String message) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PaymentActionView view) {
            view.showActionError(message);
        }
    }


    public class HideProgressCommand extends ViewCommand<PaymentActionView> {

        HideProgressCommand() {
            // apply replays hideActionProgress; if show and hide were both called with no view
            // attached, both stay queued and replay in call order, so the view ends with progress
            // hidden.
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentActionView view) {
            view.hideActionProgress();
        }
    }

}
