package ru.midavel.presenter.progress;

import c.d.a.l.b_2;
import c.d.a.l.d.a_2;
import c.d.a.l.d.c_2;

import ru.midavel.controller.payment.Label;
import ru.midavel.billing.payments.CustomerPayment;

import java.util.List;
import java.util.Set;

/**
 * This class applies the same pattern to ConsolidationView across seven methods. Only
 * HideEstimateSpinnerCommand and ShowEstimatesCommand pass a_2.class. Every other command passes
 * c_2.class.
 */
public class EstimatesViewDispatcher extends c.d.a.l.a_2<ConsolidationView> implements ConsolidationView {


    @Override
    public void showConsolidation() {
        HideEstimateSpinnerCommand command = new HideEstimateSpinnerCommand();
        a.b(command);
        // If a view throws inside the loop, the views after it are skipped and a.a is not called.
        // a.b has already received the command by then.
        Set<ConsolidationView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : b) {
                view.showConsolidation();
            }
            a.a(command);
        }
    }

    @Override
    public void showAction(CustomerPayment payment) {
        // The CustomerPayment reference is stored as given, and a later a(view) passes that same
        // object.
        OnSuccessCommand command = new OnSuccessCommand(payment);
        a.b(command);
        Set<ConsolidationView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : b) {
                view.showAction(payment);
            }
            a.a(command);
        }
    }

    @Override
    public void showActionError(String message) {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(message);
        a.b(command);
        Set<ConsolidationView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : b) {
                view.showActionError(message);
            }
            a.a(command);
        }
    }

    @Override
    public void hideAction() {
        HideProgressCommand command = new HideProgressCommand();
        a.b(command);
        Set<ConsolidationView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : b) {
                view.hideAction();
            }
            a.a(command);
        }
    }

    @Override
    public void showActionProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        a.b(command);
        Set<ConsolidationView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : b) {
                view.showActionProgress();
            }
            a.a(command);
        }
    }

    @Override
    public void showPayments(List<? extends Label> estimates) {
        // The wildcard list is stored as passed, without a copy. A replay shows whatever the list
        // holds at that time.
        ShowEstimatesCommand command = new ShowEstimatesCommand(estimates);
        a.b(command);
        Set<ConsolidationView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : b) {
                view.showPayments(estimates);
            }
            a.a(command);
        }
    }

    @Override
    public void hideActionProgress() {
        CloseScreenCommand command = new CloseScreenCommand();
        a.b(command);
        Set<ConsolidationView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ConsolidationView view : b) {
                view.hideActionProgress();
            }
            a.a(command);
        }
    }


    /**
     * This replays hideActionProgress() with no arguments.
     */
    public class CloseScreenCommand extends b_2<ConsolidationView> {

        CloseScreenCommand() {
            super("closeScreen", c_2.class);
        }

        @Override
        public void a(ConsolidationView view) {
            view.hideActionProgress();
        }
    }


    /**
     * This replays showConsolidation() with no arguments.
     */
    public class HideEstimateSpinnerCommand extends b_2<ConsolidationView> {

        HideEstimateSpinnerCommand() {
            super("hideEstimateSpinner", a_2.class);
        }

        @Override
        public void a(ConsolidationView view) {
            view.showConsolidation();
        }
    }


    /**
     * This replays hideAction(). The tag "hideProgress" and the class c_2 match
     * HideProgressCommand in EstimatePopupViewDispatcher.
     */
    public class HideProgressCommand extends b_2<ConsolidationView> {

        HideProgressCommand() {
            super("hideProgress", c_2.class);
        }

        @Override
        public void a(ConsolidationView view) {
            view.hideAction();
        }
    }


    /**
     * This replays showActionProgress(). The tag "showProgress" and the class c_2 match
     * ShowProgressCommand in EstimatePopupViewDispatcher.
     */
    public class ShowProgressCommand extends b_2<ConsolidationView> {

        ShowProgressCommand() {
            super("showProgress", c_2.class);
        }

        @Override
        public void a(ConsolidationView view) {
            view.showActionProgress();
        }
    }


    public class ShowErrorDialogCommand extends b_2<ConsolidationView> {

        public final String message;

        ShowErrorDialogCommand(String message) {
            super("showErrorDialog", c_2.class);
            this.message = message;
        }

        @Override
        public void a(ConsolidationView view) {
            view.showActionError(message);
        }
    }


    /**
     * The field named estimate holds the CustomerPayment that was passed to showAction.
     */
    public class OnSuccessCommand extends b_2<ConsolidationView> {

        public final CustomerPayment estimate;

        OnSuccessCommand(CustomerPayment estimate) {
            super("onSuccess", c_2.class);
            this.estimate = estimate;
        }

        @Override
        public void a(ConsolidationView view) {
            view.showAction(estimate);
        }
    }


    /**
     * The field type keeps the same wildcard as showPayments, so a(view) can pass it back without
     * a cast.
     */
    public class ShowEstimatesCommand extends b_2<ConsolidationView> {

        public final List<? extends Label> estimates;

        ShowEstimatesCommand(List<? extends Label> estimates) {
            super("showEstimates", a_2.class);
            this.estimates = estimates;
        }

        @Override
        public void a(ConsolidationView view) {
            view.showPayments(estimates);
        }
    }

}
