package ru.midavel.presenter.progress;

import c.d.a.l.b_2;
import c.d.a.l.d.a_2;
import c.d.a.l.d.c_2;
import c.d.a.l.d.d_2;

import java.util.Set;

/**
 * Each of the three commands here passes a different class to super. ShowProgressCommand uses a_2,
 * SuccessCommand uses d_2 and ShowErrorMessageCommand uses c_2.
 */
public class ProgressViewDispatcher extends c.d.a.l.a_2<PaymentDetailView> implements PaymentDetailView {


    @Override
    public void setEditable(boolean validation) {
        // The boolean is captured by value, so a later a(view) passes the flag as it was at this
        // call.
        ShowProgressCommand command = new ShowProgressCommand(validation);
        a.b(command);
        Set<PaymentDetailView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentDetailView view : b) {
                view.setEditable(validation);
            }
            a.a(command);
        }
    }

    @Override
    public void refreshDetail() {
        SuccessCommand command = new SuccessCommand();
        a.b(command);
        Set<PaymentDetailView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentDetailView view : b) {
                view.refreshDetail();
            }
            a.a(command);
        }
    }

    @Override
    public void showPaymentId(String error) {
        // The parameter named error is stored in the command's message field and passed on
        // unchanged to showPaymentId.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(error);
        a.b(command);
        Set<PaymentDetailView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentDetailView view : b) {
                view.showPaymentId(error);
            }
            a.a(command);
        }
    }


    public class SuccessCommand extends b_2<PaymentDetailView> {

        SuccessCommand() {
            super("success", d_2.class);
        }

        @Override
        public void a(PaymentDetailView view) {
            view.refreshDetail();
        }
    }


    public class ShowErrorMessageCommand extends b_2<PaymentDetailView> {

        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", c_2.class);
            this.message = message;
        }

        @Override
        public void a(PaymentDetailView view) {
            view.showPaymentId(message);
        }
    }


    /**
     * Both true and false go through this single command type, which carries the flag given to
     * setEditable.
     */
    public class ShowProgressCommand extends b_2<PaymentDetailView> {

        public final boolean visible;

        ShowProgressCommand(boolean visible) {
            super("showProgress", a_2.class);
            this.visible = visible;
        }

        @Override
        public void a(PaymentDetailView view) {
            view.setEditable(visible);
        }
    }

}
