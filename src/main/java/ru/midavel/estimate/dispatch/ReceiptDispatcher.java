package ru.midavel.estimate.dispatch;

import java.util.List;
import java.util.Map;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import c.d.a.l.d.c_2;
import g.k_2;
import ru.midavel.h.purchase.PurchaseKind;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class ReceiptDispatcher extends a_2<DataView> implements DataView {


    @Override
    public void showLabels(Map<Integer, String> list) {
        // The map is held by reference, not copied, so later edits by the caller show up when the
        // event calls showLabels again.
        final ReceiptTypeEvent event = new ReceiptTypeEvent(list);

        a.b(event);

        // Views are reached only when b is non-null and non-empty. Otherwise a.b has still seen
        // the event, but a.a has not.
        if (b != null && !b.isEmpty()) {
            for (DataView view : b) {
                view.showLabels(list);
            }
            a.a(event);
        }

    }

    @Override
    public void startLoading() {
        final ChooseEstimateEvent2 event = new ChooseEstimateEvent2();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DataView view : b) {
                view.startLoading();
            }
            a.a(event);
        }

    }

    @Override
    public void showEmpty() {
        final NoEstimatesAlertEvent event = new NoEstimatesAlertEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DataView view : b) {
                view.showEmpty();
            }
            a.a(event);
        }

    }

    @Override
    public void stopLoading() {
        final EstimateScreenEvent event = new EstimateScreenEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DataView view : b) {
                view.stopLoading();
            }
            a.a(event);
        }

    }

    /**
     * type goes into projectId and step into mode; the event calls showData with them in the same
     * order.
     */
    @Override
    public void showData(long type, PurchaseKind step) {
        final AddReceiptManuallyEvent event = new AddReceiptManuallyEvent(type, step);

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DataView view : b) {
                view.showData(type, step);
            }
            a.a(event);
        }

    }

    @Override
    public void showRecords(String file, Long id, List<k_2<Long, String>> estimates) {
        // id is a boxed Long, so null passes through to the views and to the event unchanged. The
        // estimates list is kept by reference.
        final ScanReceiptEvent event = new ScanReceiptEvent(file, id, estimates);

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DataView view : b) {
                view.showRecords(file, id, estimates);
            }
            a.a(event);
        }

    }

    public class AddReceiptManuallyEvent extends b_2<DataView> {

        public final long projectId;

        public final PurchaseKind mode;

        AddReceiptManuallyEvent(long projectId, PurchaseKind mode) {
            super("showAddReceiptManuallyScreen", c_2.class);
            this.projectId = projectId;
            this.mode = mode;
        }

        @Override
        public void a(DataView view) {
            view.showData(projectId, mode);
        }

    }

    public class ChooseEstimateEvent2 extends b_2<DataView> {

        ChooseEstimateEvent2() {
            // Shares its tag with ChooseEstimateEvent in PaymentDispatcher, but this event calls
            // startLoading.
            super("showChooseEstimateScreen", c_2.class);
        }

        @Override
        public void a(DataView view) {
            view.startLoading();
        }

    }

    public class ReceiptTypeEvent extends b_2<DataView> {

        public final Map<Integer, String> list;

        ReceiptTypeEvent(Map<Integer, String> list) {
            super("showChooseReceiptTypeDialog", c_2.class);
            this.list = list;
        }

        @Override
        public void a(DataView view) {
            view.showLabels(list);
        }

    }

    public class EstimateScreenEvent extends b_2<DataView> {

        EstimateScreenEvent() {
            // "showEstimateScreen" is also the tag of ShowEstimateScreenEvent in
            // EstimateListDispatcher.
            super("showEstimateScreen", c_2.class);
        }

        @Override
        public void a(DataView view) {
            view.stopLoading();
        }

    }

    public class NoEstimatesAlertEvent extends b_2<DataView> {

        NoEstimatesAlertEvent() {
            super("showNoEstimatesAlertDialog", c_2.class);
        }

        @Override
        public void a(DataView view) {
            view.showEmpty();
        }

    }

    public class ScanReceiptEvent extends b_2<DataView> {

        public final String photo;

        public final Long estimateId;

        public final List<k_2<Long, String>> estimates;

        ScanReceiptEvent(String photo, Long estimateId, List<k_2<Long, String>> estimates) {
            super("showScanReceiptScreen", c_2.class);
            this.photo = photo;
            this.estimateId = estimateId;
            this.estimates = estimates;
        }

        @Override
        public void a(DataView view) {
            view.showRecords(photo, estimateId, estimates);
        }

    }

}
