package ru.midavel.estimate.dispatch;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import c.d.a.l.d.c_2;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class EstimateListDispatcher extends a_2<RetryView> implements RetryView {


    @Override
    public void startRetry() {
        // The event is created and given to a.b before the views are checked, so a.b sees it even
        // when none are attached.
        final ChooseEstimateEvent3 event = new ChooseEstimateEvent3();

        a.b(event);

        // a.a runs only after every view in b has been called; a null or empty b skips both.
        if (b != null && !b.isEmpty()) {
            for (RetryView view : b) {
                view.startRetry();
            }
            a.a(event);
        }

    }

    @Override
    public void stopRetry() {
        final ShowEstimateScreenEvent event = new ShowEstimateScreenEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (RetryView view : b) {
                view.stopRetry();
            }
            a.a(event);
        }

    }

    @Override
    public void cancelRetry() {
        final NoEstimatesDialogEvent event = new NoEstimatesDialogEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (RetryView view : b) {
                view.cancelRetry();
            }
            a.a(event);
        }

    }

    public class ShowEstimateScreenEvent extends b_2<RetryView> {

        ShowEstimateScreenEvent() {
            // This tag matches EstimateScreenEvent in ReceiptDispatcher; here the event calls
            // stopRetry.
            super("showEstimateScreen", c_2.class);
        }

        @Override
        public void a(RetryView view) {
            view.stopRetry();
        }

    }

    public class NoEstimatesDialogEvent extends b_2<RetryView> {

        NoEstimatesDialogEvent() {
            super("showNoEstimatesDialog", c_2.class);
        }

        @Override
        public void a(RetryView view) {
            view.cancelRetry();
        }

    }

    public class ChooseEstimateEvent3 extends b_2<RetryView> {

        ChooseEstimateEvent3() {
            super("showChooseEstimateScreen", c_2.class);
        }

        @Override
        public void a(RetryView view) {
            view.startRetry();
        }

    }

}
