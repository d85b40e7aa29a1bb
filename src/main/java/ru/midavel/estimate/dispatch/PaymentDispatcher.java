package ru.midavel.estimate.dispatch;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import c.d.a.l.d.c_2;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class PaymentDispatcher extends a_2<SyncView> implements SyncView {


    @Override
    public void onSyncStart() {
        // a.b gets the event before any view is called. a.a follows only when b holds at least one
        // view.
        final NoAvailableEstimatesEvent event = new NoAvailableEstimatesEvent();

        a.b(event);

        // A null or empty b skips both the view calls and a.a.
        if (b != null && !b.isEmpty()) {
            for (SyncView view : b) {
                view.onSyncStart();
            }
            a.a(event);
        }

    }

    @Override
    public void onSyncStop() {
        final AddSubcontractorPaymentEvent event = new AddSubcontractorPaymentEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (SyncView view : b) {
                view.onSyncStop();
            }
            a.a(event);
        }

    }

    @Override
    public void setLastSync(long last) {
        // The long value is stored in the field id and passed back to setLastSync unchanged, with
        // no narrowing.
        final AddCustomerPaymentEvent event = new AddCustomerPaymentEvent(last);

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (SyncView view : b) {
                view.setLastSync(last);
            }
            a.a(event);
        }

    }

    @Override
    public void showSyncError() {
        final OpenEstimateScreenEvent event = new OpenEstimateScreenEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (SyncView view : b) {
                view.showSyncError();
            }
            a.a(event);
        }

    }

    @Override
    public void startSync() {
        // The event ChooseEstimateEvent repeats startSync, whatever its name says.
        final ChooseEstimateEvent event = new ChooseEstimateEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (SyncView view : b) {
                view.startSync();
            }
            a.a(event);
        }

    }

    @Override
    public void finishSync() {
        final ChoosePaymentTypeEvent event = new ChoosePaymentTypeEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (SyncView view : b) {
                view.finishSync();
            }
            a.a(event);
        }

    }

    public class OpenEstimateScreenEvent extends b_2<SyncView> {

        OpenEstimateScreenEvent() {
            super("openEstimateScreen", c_2.class);
        }

        @Override
        public void a(SyncView view) {
            view.showSyncError();
        }

    }

    public class AddCustomerPaymentEvent extends b_2<SyncView> {

        public final long id;

        AddCustomerPaymentEvent(long id) {
            super("showAddCustomerPaymentScreen", c_2.class);
            this.id = id;
        }

        @Override
        public void a(SyncView view) {
            view.setLastSync(id);
        }

    }

    public class AddSubcontractorPaymentEvent extends b_2<SyncView> {

        AddSubcontractorPaymentEvent() {
            super("showAddSubcontractorPaymentScreen", c_2.class);
        }

        @Override
        public void a(SyncView view) {
            view.onSyncStop();
        }

    }

    public class ChooseEstimateEvent extends b_2<SyncView> {

        ChooseEstimateEvent() {
            // "showChooseEstimateScreen" also tags ChooseEstimateEvent2 and ChooseEstimateEvent3
            // in other dispatchers, each repeating a different view method.
            super("showChooseEstimateScreen", c_2.class);
        }

        @Override
        public void a(SyncView view) {
            view.startSync();
        }

    }

    public class ChoosePaymentTypeEvent extends b_2<SyncView> {

        ChoosePaymentTypeEvent() {
            super("showChoosePaymentTypeDialog", c_2.class);
        }

        @Override
        public void a(SyncView view) {
            view.finishSync();
        }

    }

    public class NoAvailableEstimatesEvent extends b_2<SyncView> {

        NoAvailableEstimatesEvent() {
            super("showNoAvailableEstimates", c_2.class);
        }

        @Override
        public void a(SyncView view) {
            view.onSyncStart();
        }

    }

}
