/*
 * Relays the six SyncView calls to attached views and queues each one as a one-execution command
 * for views that attach later. Each method creates its command, queues it with beforeApply, calls
 * the same method on every view in mViews, and calls afterApply only if that collection held at
 * least one view. Only setLastSync carries an argument; the other commands replay with none.
 */
package ru.midavel.estimate.dispatch;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class PaymentDispatcher extends MvpViewState<SyncView> implements SyncView {


    @Override
    public void onSyncStart() {
        final NoAvailableEstimatesEvent event = new NoAvailableEstimatesEvent();

        // Queued first so onSyncStart is not lost when no view is attached.
        mViewCommands.beforeApply(event);

        // A null or empty mViews skips both delivery and afterApply, so the command waits for the
        // next attach.
        if (mViews != null && !mViews.isEmpty()) {
            for (SyncView view : mViews) {
                view.onSyncStart();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void onSyncStop() {
        final AddSubcontractorPaymentEvent event = new AddSubcontractorPaymentEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (SyncView view : mViews) {
                view.onSyncStop();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void setLastSync(long last) {
        // The long passed to setLastSync is stored as the command's id and given back unchanged on
        // replay, so 42 queued while detached reaches the next attaching view as setLastSync(42).
        final AddCustomerPaymentEvent event = new AddCustomerPaymentEvent(last);

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (SyncView view : mViews) {
                view.setLastSync(last);
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showSyncError() {
        // showSyncError travels as OpenEstimateScreenEvent, and replay still calls showSyncError.
        final OpenEstimateScreenEvent event = new OpenEstimateScreenEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (SyncView view : mViews) {
                view.showSyncError();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void startSync() {
        // startSync and finishSync use separate command classes with distinct tags, so each queued
        // call is replayed on its own.
        final ChooseEstimateEvent event = new ChooseEstimateEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (SyncView view : mViews) {
                view.startSync();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void finishSync() {
        final ChoosePaymentTypeEvent event = new ChoosePaymentTypeEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (SyncView view : mViews) {
                view.finishSync();
            }
            // After every attached view gets finishSync, afterApply lets the strategy remove the
            // command so it is not replayed.
            mViewCommands.afterApply(event);
        }

    }

    public class OpenEstimateScreenEvent extends ViewCommand<SyncView> {

        OpenEstimateScreenEvent() {
            super("openEstimateScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncView view) {
            view.showSyncError();
        }

    }

    public class AddCustomerPaymentEvent extends ViewCommand<SyncView> {

        /**
         * Holds the last value given to setLastSync.
         */
        public final long id;

        AddCustomerPaymentEvent(long id) {
            super("showAddCustomerPaymentScreen", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(SyncView view) {
            view.setLastSync(id);
        }

    }

    public class AddSubcontractorPaymentEvent extends ViewCommand<SyncView> {

        AddSubcontractorPaymentEvent() {
            super("showAddSubcontractorPaymentScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncView view) {
            view.onSyncStop();
        }

    }

    public class ChooseEstimateEvent extends ViewCommand<SyncView> {

        ChooseEstimateEvent() {
            super("showChooseEstimateScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncView view) {
            view.startSync();
        }

    }

    public class ChoosePaymentTypeEvent extends ViewCommand<SyncView> {

        ChoosePaymentTypeEvent() {
            super("showChoosePaymentTypeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncView view) {
            view.finishSync();
        }

    }

    public class NoAvailableEstimatesEvent extends ViewCommand<SyncView> {

        NoAvailableEstimatesEvent() {
            super("showNoAvailableEstimates", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SyncView view) {
            view.onSyncStart();
        }

    }

}
