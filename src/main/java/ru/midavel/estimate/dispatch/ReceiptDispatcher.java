/*
 * Relays the six DataView calls to attached views and queues each one as a one-execution command
 * for replay; several calls carry collections or nullable boxed values. Every method stores its
 * arguments in a new command, queues it with beforeApply, calls the same view method on each
 * attached view and calls afterApply after that loop. The commands keep the references they were
 * given through plain assignment. A map or list changed after the call is therefore seen in its
 * changed form when a view that attaches later gets the replay.
 */
package ru.midavel.estimate.dispatch;

import java.util.List;
import java.util.Map;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import kotlin.Pair;
import ru.midavel.h.purchase.PurchaseKind;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class ReceiptDispatcher extends MvpViewState<DataView> implements DataView {


    @Override
    public void showLabels(Map<Integer, String> list) {
        // The map reference is stored in ReceiptTypeEvent, and replay passes that same map to
        // showLabels.
        final ReceiptTypeEvent event = new ReceiptTypeEvent(list);

        mViewCommands.beforeApply(event);

        // The whole block is skipped when no view is attached, leaving the command queued with
        // afterApply not yet run.
        if (mViews != null && !mViews.isEmpty()) {
            for (DataView view : mViews) {
                view.showLabels(list);
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void startLoading() {
        // startLoading is carried by ChooseEstimateEvent2, whose apply calls startLoading.
        final ChooseEstimateEvent2 event = new ChooseEstimateEvent2();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DataView view : mViews) {
                view.startLoading();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showEmpty() {
        final NoEstimatesAlertEvent event = new NoEstimatesAlertEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DataView view : mViews) {
                view.showEmpty();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void stopLoading() {
        // stopLoading travels under the showEstimateScreen tag, and replay calls stopLoading.
        final EstimateScreenEvent event = new EstimateScreenEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DataView view : mViews) {
                view.stopLoading();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showData(long type, PurchaseKind step) {
        // type becomes the command's projectId and step its mode; replay calls showData(projectId,
        // mode) in that order.
        final AddReceiptManuallyEvent event = new AddReceiptManuallyEvent(type, step);

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DataView view : mViews) {
                view.showData(type, step);
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showRecords(String file, Long id, List<Pair<Long, String>> estimates) {
        // file is stored as photo and id as estimateId; because id is a boxed Long, a null is kept
        // and passed to showRecords on replay as given.
        final ScanReceiptEvent event = new ScanReceiptEvent(file, id, estimates);

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DataView view : mViews) {
                view.showRecords(file, id, estimates);
            }
            mViewCommands.afterApply(event);
        }

    }

    public class AddReceiptManuallyEvent extends ViewCommand<DataView> {

        public final long projectId;

        public final PurchaseKind mode;

        AddReceiptManuallyEvent(long projectId, PurchaseKind mode) {
            super("showAddReceiptManuallyScreen", OneExecutionStateStrategy.class);
            this.projectId = projectId;
            this.mode = mode;
        }

        @Override
        public void apply(DataView view) {
            view.showData(projectId, mode);
        }

    }

    public class ChooseEstimateEvent2 extends ViewCommand<DataView> {

        ChooseEstimateEvent2() {
            super("showChooseEstimateScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DataView view) {
            view.startLoading();
        }

    }

    public class ReceiptTypeEvent extends ViewCommand<DataView> {

        public final Map<Integer, String> list;

        ReceiptTypeEvent(Map<Integer, String> list) {
            super("showChooseReceiptTypeDialog", OneExecutionStateStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(DataView view) {
            view.showLabels(list);
        }

    }

    public class EstimateScreenEvent extends ViewCommand<DataView> {

        EstimateScreenEvent() {
            super("showEstimateScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DataView view) {
            view.stopLoading();
        }

    }

    public class NoEstimatesAlertEvent extends ViewCommand<DataView> {

        NoEstimatesAlertEvent() {
            super("showNoEstimatesAlertDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DataView view) {
            view.showEmpty();
        }

    }

    public class ScanReceiptEvent extends ViewCommand<DataView> {

        public final String photo;

        /**
         * Boxed, so it can hold null.
         */
        public final Long estimateId;

        public final List<Pair<Long, String>> estimates;

        ScanReceiptEvent(String photo, Long estimateId, List<Pair<Long, String>> estimates) {
            super("showScanReceiptScreen", OneExecutionStateStrategy.class);
            this.photo = photo;
            this.estimateId = estimateId;
            this.estimates = estimates;
        }

        @Override
        public void apply(DataView view) {
            view.showRecords(photo, estimateId, estimates);
        }

    }

}
