package ru.midavel.presenter.progress;

import c.d.a.l.b_2;
import c.d.a.l.d.a_2;
import c.d.a.l.d.c_2;

import ru.midavel.ui.adapter.AdapterItem;

import java.util.List;
import java.util.Set;

/**
 * This class applies the same pattern to PaymentStatusView. Only ShowPaymentsCommand is built with
 * a_2.class. The other three commands use c_2.class.
 */
public class PaymentListViewDispatcher extends c.d.a.l.a_2<PaymentStatusView> implements PaymentStatusView {


    @Override
    public void showStatus(String error) {
        // The parameter named error is stored in the command's message field and later passed back
        // to showStatus unchanged.
        ShowErrorCommand command = new ShowErrorCommand(error);
        // a.b receives the command even when b is null or empty. a.a further down runs only after
        // at least one view has been called.
        a.b(command);
        Set<PaymentStatusView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentStatusView view : b) {
                view.showStatus(error);
            }
            a.a(command);
        }
    }

    @Override
    public void showPending() {
        HideLoadingCommand command = new HideLoadingCommand();
        a.b(command);
        Set<PaymentStatusView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentStatusView view : b) {
                view.showPending();
            }
            a.a(command);
        }
    }

    @Override
    public void showDone() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        a.b(command);
        Set<PaymentStatusView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentStatusView view : b) {
                view.showDone();
            }
            a.a(command);
        }
    }

    @Override
    public void showItems(List<? extends AdapterItem> payments) {
        // The list is kept by reference, without a copy. Later changes to it are what a replay
        // passes to showItems.
        ShowPaymentsCommand command = new ShowPaymentsCommand(payments);
        a.b(command);
        Set<PaymentStatusView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentStatusView view : b) {
                view.showItems(payments);
            }
            a.a(command);
        }
    }


    /**
     * This replays showPending() with no arguments.
     */
    public class HideLoadingCommand extends b_2<PaymentStatusView> {

        HideLoadingCommand() {
            super("hideLoading", c_2.class);
        }

        @Override
        public void a(PaymentStatusView view) {
            view.showPending();
        }
    }


    public class ShowErrorCommand extends b_2<PaymentStatusView> {

        public final String message;

        ShowErrorCommand(String message) {
            super("showError", c_2.class);
            this.message = message;
        }

        @Override
        public void a(PaymentStatusView view) {
            view.showStatus(message);
        }
    }


    /**
     * This replays showDone() with no arguments.
     */
    public class ShowLoadingCommand extends b_2<PaymentStatusView> {

        ShowLoadingCommand() {
            super("showLoading", c_2.class);
        }

        @Override
        public void a(PaymentStatusView view) {
            view.showDone();
        }
    }


    /**
     * The wildcard type matches showItems, so a(view) passes the stored list back without a cast.
     */
    public class ShowPaymentsCommand extends b_2<PaymentStatusView> {

        public final List<? extends AdapterItem> payments;

        ShowPaymentsCommand(List<? extends AdapterItem> payments) {
            super("showPayments", a_2.class);
            this.payments = payments;
        }

        @Override
        public void a(PaymentStatusView view) {
            view.showItems(payments);
        }
    }

}
