package ru.midavel.presenter.progress;

import c.d.a.l.b_2;
import c.d.a.l.d.c_2;

import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.list.payment.consolidation.CustomerPaymentsConsolidationItem;

import java.util.List;
import java.util.Set;

/**
 * This class applies the same pattern to PaymentListView. Three of its four commands pass
 * ReplaceCommandReducer instead of c_2.class.
 */
public class PaymentViewDispatcher extends c.d.a.l.a_2<PaymentListView> implements PaymentListView {


    @Override
    public void showPaymentList() {
        ShowErrorCommand command = new ShowErrorCommand();
        a.b(command);
        Set<PaymentListView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentListView view : b) {
                view.showPaymentList();
            }
            a.a(command);
        }
    }

    @Override
    public void showEmpty() {
        ShowProgressCommand command = new ShowProgressCommand();
        a.b(command);
        Set<PaymentListView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentListView view : b) {
                view.showEmpty();
            }
            a.a(command);
        }
    }

    @Override
    public void hideEmpty() {
        HideProgressCommand command = new HideProgressCommand();
        a.b(command);
        Set<PaymentListView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentListView view : b) {
                view.hideEmpty();
            }
            a.a(command);
        }
    }

    @Override
    public void showConsolidated(List<CustomerPaymentsConsolidationItem> payments) {
        // The list is stored as passed, without a copy. Changes the caller makes to that list
        // afterwards are what a later a(view) shows.
        ShowDataCommand command = new ShowDataCommand(payments);
        a.b(command);
        Set<PaymentListView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentListView view : b) {
                view.showConsolidated(payments);
            }
            a.a(command);
        }
    }


    /**
     * This is the only command in the class built with c_2.class. It replays showPaymentList().
     */
    public class ShowErrorCommand extends b_2<PaymentListView> {

        ShowErrorCommand() {
            super("showError", c_2.class);
        }

        @Override
        public void a(PaymentListView view) {
            view.showPaymentList();
        }
    }


    /**
     * This uses ReplaceCommandReducer with its own tag, "showData", which no other command here
     * shares.
     */
    public class ShowDataCommand extends b_2<PaymentListView> {

        public final List<CustomerPaymentsConsolidationItem> payments;

        ShowDataCommand(List<CustomerPaymentsConsolidationItem> payments) {
            super("showData", ReplaceCommandReducer.class);
            this.payments = payments;
        }

        @Override
        public void a(PaymentListView view) {
            view.showConsolidated(payments);
        }
    }


    /**
     * HideProgressCommand and ShowProgressCommand share the tag "progress" and
     * ReplaceCommandReducer. They differ only in which method they replay: hideEmpty() here,
     * showEmpty() in ShowProgressCommand.
     */
    public class HideProgressCommand extends b_2<PaymentListView> {

        HideProgressCommand() {
            super("progress", ReplaceCommandReducer.class);
        }

        @Override
        public void a(PaymentListView view) {
            view.hideEmpty();
        }
    }


    public class ShowProgressCommand extends b_2<PaymentListView> {

        ShowProgressCommand() {
            super("progress", ReplaceCommandReducer.class);
        }

        @Override
        public void a(PaymentListView view) {
            view.showEmpty();
        }
    }

}
