package ru.midavel.presenter.progress;

import c.d.a.l.b_2;
import c.d.a.l.d.c_2;

import ru.midavel.billing.payments.CustomerPayment;

import java.util.Set;

/**
 * This class covers the four PaymentActionView methods. It uses the same tags as the matching
 * methods in EstimatesViewDispatcher: "onSuccess", "showErrorDialog", "hideProgress" and
 * "showProgress". All of them here are built with c_2.class.
 */
public class EstimatePopupViewDispatcher extends c.d.a.l.a_2<PaymentActionView> implements PaymentActionView {


    @Override
    public void showAction(CustomerPayment payment) {
        OnSuccessCommand command = new OnSuccessCommand(payment);
        // a.b is called before the null and empty check, so it runs even when no view is attached.
        a.b(command);
        Set<PaymentActionView> views = b;
        if (views != null && !views.isEmpty()) {
            // If one view throws, the views after it are skipped and a.a is not called for this
            // command.
            for (PaymentActionView view : b) {
                view.showAction(payment);
            }
            a.a(command);
        }
    }

    @Override
    public void showActionError(String message) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(message);
        a.b(command);
        Set<PaymentActionView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentActionView view : b) {
                view.showActionError(message);
            }
            a.a(command);
        }
    }

    @Override
    public void hideAction() {
        HideProgressCommand command = new HideProgressCommand();
        a.b(command);
        Set<PaymentActionView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentActionView view : b) {
                view.hideAction();
            }
            a.a(command);
        }
    }

    @Override
    public void showActionProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        a.b(command);
        Set<PaymentActionView> views = b;
        if (views != null && !views.isEmpty()) {
            for (PaymentActionView view : b) {
                view.showActionProgress();
            }
            a.a(command);
        }
    }


    public class HideProgressCommand extends b_2<PaymentActionView> {

        HideProgressCommand() {
            super("hideProgress", c_2.class);
        }

        @Override
        public void a(PaymentActionView view) {
            view.hideAction();
        }
    }


    /**
     * The field named estimate holds the CustomerPayment given to showAction, stored by reference.
     */
    public class OnSuccessCommand extends b_2<PaymentActionView> {

        public final CustomerPayment estimate;

        OnSuccessCommand(CustomerPayment estimate) {
            super("onSuccess", c_2.class);
            this.estimate = estimate;
        }

        @Override
        public void a(PaymentActionView view) {
            view.showAction(estimate);
        }
    }


    /**
     * The message is passed through unchanged and may be null.
     */
    public class ShowErrorDialogCommand extends b_2<PaymentActionView> {

        public final String message;

        ShowErrorDialogCommand(String message) {
            super("showErrorDialog", c_2.class);
            this.message = message;
        }

        @Override
        public void a(PaymentActionView view) {
            view.showActionError(message);
        }
    }


    public class ShowProgressCommand extends b_2<PaymentActionView> {

        ShowProgressCommand() {
            super("showProgress", c_2.class);
        }

        @Override
        public void a(PaymentActionView view) {
            view.showActionProgress();
        }
    }

}
