/*
 * Forwards every ConsolidationView call from a presenter to the attached views and records it in
 * the inherited command queue, so views that attach later are brought up to date. Each override
 * builds a command holding its arguments, queues it with beforeApply, calls the same method on
 * each attached view, then calls afterApply. Two strategies are mixed. The payment list and the
 * consolidation display use add-to-end-single, so the latest call of each kind stays queued and is
 * replayed on every re-attach. Progress, errors, success and close are one-execution events
 * delivered once.
 */
package ru.midavel.presenter.progress;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import ru.midavel.controller.payment.Label;
import ru.midavel.billing.payments.CustomerPayment;

import java.util.List;
import java.util.Set;

public class EstimatesViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<ConsolidationView> implements ConsolidationView {


    @Override
    public void showConsolidation() {
        // This command uses add-to-end-single, so an earlier showConsolidation command is removed
        // and the new one is kept even after delivery, to be re-applied to views that attach
        // later.
        HideEstimateSpinnerCommand command = new HideEstimateSpinnerCommand();
        mViewCommands.beforeApply(command);
        Set<ConsolidationView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : mViews) {
                view.showConsolidation();
            }
            // For add-to-end-single commands afterApply leaves the queue as it is; for the
            // one-execution commands in this class it removes the delivered command.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showAction(CustomerPayment payment) {
        OnSuccessCommand command = new OnSuccessCommand(payment);
        mViewCommands.beforeApply(command);
        Set<ConsolidationView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : mViews) {
                view.showAction(payment);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showActionError(String message) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(message);
        mViewCommands.beforeApply(command);
        Set<ConsolidationView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : mViews) {
                view.showActionError(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showActionProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        mViewCommands.beforeApply(command);
        Set<ConsolidationView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : mViews) {
                view.showActionProgress();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void hideActionProgress() {
        HideProgressCommand command = new HideProgressCommand();
        mViewCommands.beforeApply(command);
        Set<ConsolidationView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : mViews) {
                view.hideActionProgress();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showPayments(List<? extends Label> estimates) {
        // The constructor stores the list reference without copying it, so a replay shows whatever
        // the list holds at replay time; calling showPayments twice leaves only the second list
        // queued.
        ShowEstimatesCommand command = new ShowEstimatesCommand(estimates);
        mViewCommands.beforeApply(command);
        Set<ConsolidationView> views = mViews;
        // With no attached view the call is only queued; it reaches a view through
        // ShowEstimatesCommand.apply when one attaches.
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : mViews) {
                view.showPayments(estimates);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        mViewCommands.beforeApply(command);
        Set<ConsolidationView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : mViews) {
                view.closeScreen();
            }
            mViewCommands.afterApply(command);
        }
    }


    /**
     * This replays closeScreen() with no arguments.
     */
    public class CloseScreenCommand extends ViewCommand<ConsolidationView> {

        CloseScreenCommand() {
            // One-execution: the close request is delivered once and not replayed to a view that
            // attaches after it was consumed.
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConsolidationView view) {
            view.closeScreen();
        }
    }


    public class HideEstimateSpinnerCommand extends ViewCommand<ConsolidationView> {

        HideEstimateSpinnerCommand() {
            // Add-to-end-single removes any earlier command of the same class before adding this
            // one, so at most one showConsolidation is ever queued.
            super("hideEstimateSpinner", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConsolidationView view) {
            view.showConsolidation();
        }
    }


    /**
     * This replays showActionProgress(). The tag "hideProgress" and the class c_2 match
     * ShowProgressCommand in EstimatePopupViewDispatcher.
     */
    public class ShowProgressCommand extends ViewCommand<ConsolidationView> {

        ShowProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConsolidationView view) {
            view.showActionProgress();
        }
    }


    /**
     * This replays hideActionProgress(). The tag "showProgress" and the class c_2 match
     * HideProgressCommand in EstimatePopupViewDispatcher.
     */
    public class HideProgressCommand extends ViewCommand<ConsolidationView> {

        HideProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConsolidationView view) {
            view.hideActionProgress();
        }
    }


    public class ShowErrorDialogCommand extends ViewCommand<ConsolidationView> {

        /**
         * The message is stored exactly as passed to showActionError; nothing here checks it for
         * null.
         */
        public final String message;

        ShowErrorDialogCommand(String message) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ConsolidationView view) {
            view.showActionError(message);
        }
    }


    public class OnSuccessCommand extends ViewCommand<ConsolidationView> {

        /**
         * Although named estimate, this field holds the CustomerPayment passed to showAction and
         * is replayed unchanged.
         */
        public final CustomerPayment estimate;

        OnSuccessCommand(CustomerPayment estimate) {
            super("onSuccess", OneExecutionStateStrategy.class);
            this.estimate = estimate;
        }

        @Override
        public void apply(ConsolidationView view) {
            view.showAction(estimate);
        }
    }


    public class ShowEstimatesCommand extends ViewCommand<ConsolidationView> {

        public final List<? extends Label> estimates;

        ShowEstimatesCommand(List<? extends Label> estimates) {
            // Unlike the one-shot events above, the list stays in the queue after delivery, so a
            // view recreated later still receives the latest list.
            super("showEstimates", AddToEndSingleStrategy.class);
            this.estimates = estimates;
        }

        @Override
        public void apply(ConsolidationView view) {
            view.showPayments(estimates);
        }
    }

}
