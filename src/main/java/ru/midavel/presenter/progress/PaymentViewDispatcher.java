/*
 * Passes PaymentListView calls from a presenter to attached views and records them in the
 * inherited command queue for views that attach later. Each method creates a command, queues it
 * with beforeApply, and calls the same view method on every attached view. afterApply follows only
 * when some view was present. showPaymentList is a one-execution event, while the consolidated
 * data and the showEmpty/hideEmpty pair pass ReplaceCommandReducer as their strategy class.
 */
package ru.midavel.presenter.progress;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.list.payment.consolidation.CustomerPaymentsConsolidationItem;

import java.util.List;
import java.util.Set;

public class PaymentViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<PaymentListView> implements PaymentListView {


    @Override
    public void showPaymentList() {
        // showPaymentList is carried by ShowErrorCommand, whose apply replays showPaymentList
        // once.
        ShowErrorCommand command = new ShowErrorCommand();
        mViewCommands.beforeApply(command);
        Set<PaymentListView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentListView view : mViews) {
                view.showPaymentList();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showEmpty() {
        // showEmpty and hideEmpty are carried by ShowProgressCommand and HideProgressCommand,
        // which pass the same tag, "progress", and the same strategy class to the base
        // constructor.
        ShowProgressCommand command = new ShowProgressCommand();
        mViewCommands.beforeApply(command);
        Set<PaymentListView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentListView view : mViews) {
                view.showEmpty();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void hideEmpty() {
        HideProgressCommand command = new HideProgressCommand();
        mViewCommands.beforeApply(command);
        Set<PaymentListView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentListView view : mViews) {
                view.hideEmpty();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showConsolidated(List<CustomerPaymentsConsolidationItem> payments) {
        // The list is stored by reference in ShowDataCommand, so replays hand the view the same
        // list object.
        ShowDataCommand command = new ShowDataCommand(payments);
        mViewCommands.beforeApply(command);
        Set<PaymentListView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentListView view : mViews) {
                view.showConsolidated(payments);
            }
            mViewCommands.afterApply(command);
        }
    }


    public class ShowErrorCommand extends ViewCommand<PaymentListView> {

        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentListView view) {
            view.showPaymentList();
        }
    }


    public class ShowDataCommand extends ViewCommand<PaymentListView> {

        public final List<CustomerPaymentsConsolidationItem> payments;

        ShowDataCommand(List<CustomerPaymentsConsolidationItem> payments) {
            // ReplaceCommandReducer is passed as the strategy class, so that class decides how
            // this command is kept or replaced in the queue.
            super("showData", ReplaceCommandReducer.class);
            this.payments = payments;
        }

        @Override
        public void apply(PaymentListView view) {
            view.showConsolidated(payments);
        }
    }


    public class HideProgressCommand extends ViewCommand<PaymentListView> {

        HideProgressCommand() {
            super("progress", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(PaymentListView view) {
            view.hideEmpty();
        }
    }


    public class ShowProgressCommand extends ViewCommand<PaymentListView> {

        ShowProgressCommand() {
            super("progress", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(PaymentListView view) {
            view.showEmpty();
        }
    }

}
