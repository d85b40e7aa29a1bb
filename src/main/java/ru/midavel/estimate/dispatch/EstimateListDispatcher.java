/*
 * Queues and relays the three RetryView calls: startRetry, stopRetry and cancelRetry each become a
 * one-execution command. Views attached at the time receive it at once, and a view that attaches
 * later receives it only if it was never delivered.
 */
package ru.midavel.estimate.dispatch;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class EstimateListDispatcher extends MvpViewState<RetryView> implements RetryView {


    @Override
    public void startRetry() {
        final ChooseEstimateEvent3 event = new ChooseEstimateEvent3();

        // Queuing before delivery keeps the call for replay if no view is attached.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (RetryView view : mViews) {
                view.startRetry();
            }
            // Runs only after at least one view got the call, letting the strategy drop the
            // command.
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void stopRetry() {
        final ShowEstimateScreenEvent event = new ShowEstimateScreenEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (RetryView view : mViews) {
                view.stopRetry();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void cancelRetry() {
        final NoEstimatesDialogEvent event = new NoEstimatesDialogEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (RetryView view : mViews) {
                view.cancelRetry();
            }
            mViewCommands.afterApply(event);
        }

    }

    public class ShowEstimateScreenEvent extends ViewCommand<RetryView> {

        ShowEstimateScreenEvent() {
            // stopRetry is queued under the showEstimateScreen tag, and apply maps it back to
            // stopRetry.
            super("showEstimateScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryView view) {
            view.stopRetry();
        }

    }

    public class NoEstimatesDialogEvent extends ViewCommand<RetryView> {

        NoEstimatesDialogEvent() {
            super("showNoEstimatesDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryView view) {
            view.cancelRetry();
        }

    }

    public class ChooseEstimateEvent3 extends ViewCommand<RetryView> {

        /**
         * ChooseEstimateEvent3 carries startRetry; its apply calls startRetry with no arguments.
         */
        ChooseEstimateEvent3() {
            super("showChooseEstimateScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RetryView view) {
            view.startRetry();
        }

    }

}
