/*
 * Relays PaymentStatusView calls from a presenter to the attached views, keeping each call in the
 * inherited command queue according to its strategy. Every method follows the same order: build a
 * command from its arguments, queue it with beforeApply, call the method on each attached view,
 * then call afterApply. The item list command uses add-to-end-single and survives re-attaching,
 * while the status, pending and done calls are one-execution and are delivered once.
 */
package ru.midavel.presenter.progress;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import ru.midavel.ui.adapter.AdapterItem;

import java.util.List;
import java.util.Set;

public class PaymentListViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<PaymentStatusView> implements PaymentStatusView {


    @Override
    public void showStatus(String error) {
        // The string passed to showStatus is stored as the command's message and, if no view is
        // attached now, replayed to the next view that attaches.
        ShowErrorCommand command = new ShowErrorCommand(error);
        mViewCommands.beforeApply(command);
        Set<PaymentStatusView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentStatusView view : mViews) {
                view.showStatus(error);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showPending() {
        // Keep this pairing in mind when editing: HideLoadingCommand replays showPending, and
        // ShowLoadingCommand below replays showDone.
        HideLoadingCommand command = new HideLoadingCommand();
        mViewCommands.beforeApply(command);
        Set<PaymentStatusView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentStatusView view : mViews) {
                view.showPending();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showDone() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        mViewCommands.beforeApply(command);
        Set<PaymentStatusView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentStatusView view : mViews) {
                view.showDone();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showItems(List<? extends AdapterItem> payments) {
        // Each showItems call replaces any earlier queued list, so a re-attached view receives
        // only the most recent list.
        ShowPaymentsCommand command = new ShowPaymentsCommand(payments);
        mViewCommands.beforeApply(command);
        Set<PaymentStatusView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentStatusView view : mViews) {
                view.showItems(payments);
            }
            mViewCommands.afterApply(command);
        }
    }


    public class HideLoadingCommand extends ViewCommand<PaymentStatusView> {

        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentStatusView view) {
            view.showPending();
        }
    }


    public class ShowErrorCommand extends ViewCommand<PaymentStatusView> {

        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PaymentStatusView view) {
            view.showStatus(message);
        }
    }


    public class ShowLoadingCommand extends ViewCommand<PaymentStatusView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentStatusView view) {
            view.showDone();
        }
    }


    public class ShowPaymentsCommand extends ViewCommand<PaymentStatusView> {

        public final List<? extends AdapterItem> payments;

        ShowPaymentsCommand(List<? extends AdapterItem> payments) {
            // Add-to-end-single keeps this command after delivery; the strategy first removes an
            // older instance of the same class, then appends the new one.
            super("showPayments", AddToEndSingleStrategy.class);
            this.payments = payments;
        }

        @Override
        public void apply(PaymentStatusView view) {
            view.showItems(payments);
        }
    }

}
