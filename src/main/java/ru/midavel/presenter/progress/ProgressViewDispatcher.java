/*
 * Forwards PaymentDetailView calls from a presenter to attached views while recording them in the
 * inherited command queue, so a view attaching later gets the state it missed. Each method builds
 * its command, queues it with beforeApply, and invokes the view method on every attached view. It
 * calls afterApply only if views were present. The three commands use three strategies: progress
 * visibility is add-to-end-single, refreshDetail is single-state, and showPaymentId is
 * one-execution.
 */
package ru.midavel.presenter.progress;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;

import java.util.Set;

public class ProgressViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<PaymentDetailView> implements PaymentDetailView {


    @Override
    public void setProgressShown(boolean shown) {
        ShowProgressCommand command = new ShowProgressCommand(shown);
        mViewCommands.beforeApply(command);
        Set<PaymentDetailView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentDetailView view : mViews) {
                view.setProgressShown(shown);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void refreshDetail() {
        // SingleStateStrategy clears the whole queue before adding this command, so after
        // refreshDetail a newly attached view receives only refreshDetail, not an earlier progress
        // flag or message.
        SuccessCommand command = new SuccessCommand();
        mViewCommands.beforeApply(command);
        Set<PaymentDetailView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentDetailView view : mViews) {
                view.refreshDetail();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showPaymentId(String error) {
        // The parameter named error is stored as the command's message and passed back to
        // showPaymentId on replay.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(error);
        mViewCommands.beforeApply(command);
        Set<PaymentDetailView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (PaymentDetailView view : mViews) {
                view.showPaymentId(error);
            }
            mViewCommands.afterApply(command);
        }
    }


    public class SuccessCommand extends ViewCommand<PaymentDetailView> {

        SuccessCommand() {
            super("success", SingleStateStrategy.class);
        }

        @Override
        public void apply(PaymentDetailView view) {
            view.refreshDetail();
        }
    }


    public class ShowErrorMessageCommand extends ViewCommand<PaymentDetailView> {

        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PaymentDetailView view) {
            view.showPaymentId(message);
        }
    }


    /**
     * Both true and false go through this single command type, which carries the flag given to
     * setProgressShown.
     */
    public class ShowProgressCommand extends ViewCommand<PaymentDetailView> {

        public final boolean visible;

        ShowProgressCommand(boolean visible) {
            // Add-to-end-single drops the previous instance, so after setProgressShown(true) and
            // then setProgressShown(false) only the false command remains queued.
            super("showProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PaymentDetailView view) {
            view.setProgressShown(visible);
        }
    }

}
