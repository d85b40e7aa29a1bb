package ru.midavel.presenter.progress;

import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.inclusion.PositionedList;
import ru.midavel.ui.inclusion.SpinnerItem;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class ProgressPresenter extends c.d.a.l.a_2<PaymentFormView> implements PaymentFormView {

    @Override
    public void clearForm() {
        // Every method here follows one order: build the command, pass it to a.b, call each view
        // in b, then pass the same command to a.a. If b is null or empty it returns right after
        // a.b, so a.a is not called.
        SpinnerShowEvent spinnerShowEvent = new SpinnerShowEvent();
        a.b(spinnerShowEvent);
        if (b == null || b.isEmpty()) return;
        for (PaymentFormView view : b) {
            view.clearForm();
        }
        a.a(spinnerShowEvent);
    }

    @Override
    public void setFormItems(PositionedList<SpinnerItem> items) {
        SpinnerDataEvent spinnerDataEvent = new SpinnerDataEvent(items);
        a.b(spinnerDataEvent);
        if (b == null || b.isEmpty()) return;
        for (PaymentFormView view : b) {
            view.setFormItems(items);
        }
        a.a(spinnerDataEvent);
    }

    @Override
    public void showFormErrors() {
        // The command built here is ProgressHideEvent, whose a(view) calls showFormErrors.
        ProgressHideEvent progressHideEvent = new ProgressHideEvent();
        a.b(progressHideEvent);
        if (b == null || b.isEmpty()) return;
        for (PaymentFormView view : b) {
            view.showFormErrors();
        }
        a.a(progressHideEvent);
    }

    @Override
    public void hideFormErrors() {
        ProgressShowEvent progressShowEvent = new ProgressShowEvent();
        a.b(progressShowEvent);
        if (b == null || b.isEmpty()) return;
        for (PaymentFormView view : b) {
            view.hideFormErrors();
        }
        a.a(progressShowEvent);
    }

    @Override
    public void submitForm() {
        PaymentAddedEvent paymentAddedEvent = new PaymentAddedEvent();
        a.b(paymentAddedEvent);
        if (b == null || b.isEmpty()) return;
        for (PaymentFormView view : b) {
            view.submitForm();
        }
        a.a(paymentAddedEvent);
    }

    @Override
    public void setFormTitle(String message) {
        // The command is built with the tag "showErrorMessage" and c.d.a.l.d.c_2, while the view
        // method called is setFormTitle.
        ErrorMessageEvent errorMessageEvent =
                new ErrorMessageEvent(message);
        a.b(errorMessageEvent);
        if (b == null || b.isEmpty()) return;
        for (PaymentFormView view : b) {
            view.setFormTitle(message);
        }
        a.a(errorMessageEvent);
    }



    /**
     * Stores the text so a(view) can pass it to setFormTitle on a given view. A null message is
     * not checked and reaches the view as is.
     */
    public class ErrorMessageEvent extends c.d.a.l.b_2<PaymentFormView> {
        public final String message;

        ErrorMessageEvent(String message) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(PaymentFormView view) {
            view.setFormTitle(message);
        }
    }

    /**
     * Shares the tag "progress" and RemoveCommandReducer with ProgressHideEvent. Changing the tag
     * or reducer on one of them makes the pair differ.
     */
    public class ProgressShowEvent extends c.d.a.l.b_2<PaymentFormView> {
        ProgressShowEvent() {
            super("progress", RemoveCommandReducer.class);
        }

        @Override
        public void a(PaymentFormView view) {
            view.hideFormErrors();
        }
    }

    public class ProgressHideEvent extends c.d.a.l.b_2<PaymentFormView> {
        ProgressHideEvent() {
            super("progress", RemoveCommandReducer.class);
        }

        @Override
        public void a(PaymentFormView view) {
            view.showFormErrors();
        }
    }

    public class PaymentAddedEvent extends c.d.a.l.b_2<PaymentFormView> {
        PaymentAddedEvent() {
            super("paymentSuccessfullyAdded", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(PaymentFormView view) {
            view.submitForm();
        }
    }

    /**
     * Shares the tag "spinner" and ReplaceCommandReducer with SpinnerDataEvent, so clearForm and
     * setFormItems commands carry the same key.
     */
    public class SpinnerShowEvent extends c.d.a.l.b_2<PaymentFormView> {
        SpinnerShowEvent() {
            super("spinner", ReplaceCommandReducer.class);
        }

        @Override
        public void a(PaymentFormView view) {
            view.clearForm();
        }
    }

    public class SpinnerDataEvent extends c.d.a.l.b_2<PaymentFormView> {
        /**
         * The list is stored as given, not copied.
         */
        public final PositionedList<SpinnerItem> data;

        SpinnerDataEvent(PositionedList<SpinnerItem> data) {
            super("spinner", ReplaceCommandReducer.class);
            this.data = data;
        }

        @Override
        public void a(PaymentFormView view) {
            view.setFormItems(data);
        }
    }
}
