package ru.midavel.estimate.dispatch;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import c.d.a.l.d.c_2;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class EstimateFlowDispatcher extends a_2<DialogView> implements DialogView {


    @Override
    public void showFirstStep() {
        // Order is fixed: a.b gets the event first, then every view in b, then a.a. If b is null
        // or empty, a.a is not called.
        final CreateProjectAndEstimateEvent event = new CreateProjectAndEstimateEvent();

        a.b(event);

        // Views are called directly with the original arguments; the event is not applied to them
        // here.
        if (b != null && !b.isEmpty()) {
            for (DialogView view : b) {
                view.showFirstStep();
            }
            a.a(event);
        }

    }

    @Override
    public void showSecondStep() {
        // Event class names and tags do not follow the method names; each event's a method shows
        // which view method it repeats.
        final PaymentScreenEvent event = new PaymentScreenEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DialogView view : b) {
                view.showSecondStep();
            }
            a.a(event);
        }

    }

    @Override
    public void showError() {
        final CreateEstimateDialogEvent event = new CreateEstimateDialogEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DialogView view : b) {
                view.showError();
            }
            a.a(event);
        }

    }

    @Override
    public void setCancelable(boolean cancelable) {
        // The flag is stored in ToggleProgressEvent and passed back to setCancelable unchanged.
        final ToggleProgressEvent event = new ToggleProgressEvent(cancelable);

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DialogView view : b) {
                view.setCancelable(cancelable);
            }
            a.a(event);
        }

    }

    @Override
    public void close() {
        final CloseEvent event = new CloseEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DialogView view : b) {
                view.close();
            }
            a.a(event);
        }

    }

    @Override
    public void showProgress() {
        final ChooseProjectEvent event = new ChooseProjectEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DialogView view : b) {
                view.showProgress();
            }
            a.a(event);
        }

    }

    @Override
    public void showText(String text) {
        // text is stored as given, so a null text reaches both the views and the later call from
        // the event.
        final AlertDialogEvent event = new AlertDialogEvent(text);

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DialogView view : b) {
                view.showText(text);
            }
            a.a(event);
        }

    }

    @Override
    public void hideProgress() {
        final OpenEstimateEvent event = new OpenEstimateEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DialogView view : b) {
                view.hideProgress();
            }
            a.a(event);
        }

    }

    @Override
    public void setTitle(String text) {
        // The same text is carried by ErrorDialogEvent and given to setTitle.
        final ErrorDialogEvent event = new ErrorDialogEvent(text);

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (DialogView view : b) {
                view.setTitle(text);
            }
            a.a(event);
        }

    }

    public class CloseEvent extends b_2<DialogView> {

        CloseEvent() {
            // The tags "close", "showAlertDialog", "showErrorDialog", "showChooseProjectScreen"
            // and "toggleProgress" also appear on events in ProjectDetailsDispatcher. Within this
            // class every tag is distinct.
            super("close", c_2.class);
        }

        @Override
        public void a(DialogView view) {
            view.close();
        }

    }

    public class CreateEstimateDialogEvent extends b_2<DialogView> {

        CreateEstimateDialogEvent() {
            super("showCreateEstimateDialog", c_2.class);
        }

        @Override
        public void a(DialogView view) {
            view.showError();
        }

    }

    public class OpenEstimateEvent extends b_2<DialogView> {

        OpenEstimateEvent() {
            super("openEstimate", c_2.class);
        }

        @Override
        public void a(DialogView view) {
            view.hideProgress();
        }

    }

    public class ErrorDialogEvent extends b_2<DialogView> {

        public final String text;

        ErrorDialogEvent(String text) {
            super("showErrorDialog", c_2.class);
            this.text = text;
        }

        @Override
        public void a(DialogView view) {
            view.setTitle(text);
        }

    }

    public class ToggleProgressEvent extends b_2<DialogView> {

        public final boolean cancelable;

        ToggleProgressEvent(boolean cancelable) {
            super("toggleProgress", c_2.class);
            this.cancelable = cancelable;
        }

        @Override
        public void a(DialogView view) {
            view.setCancelable(cancelable);
        }

    }

    public class PaymentScreenEvent extends b_2<DialogView> {

        PaymentScreenEvent() {
            super("showPaymentScreen", c_2.class);
        }

        @Override
        public void a(DialogView view) {
            view.showSecondStep();
        }

    }

    public class CreateProjectAndEstimateEvent extends b_2<DialogView> {

        CreateProjectAndEstimateEvent() {
            super("showCreateProjectAndEstimateDialog", c_2.class);
        }

        @Override
        public void a(DialogView view) {
            view.showFirstStep();
        }

    }

    public class ChooseProjectEvent extends b_2<DialogView> {

        ChooseProjectEvent() {
            super("showChooseProjectScreen", c_2.class);
        }

        @Override
        public void a(DialogView view) {
            view.showProgress();
        }

    }

    public class AlertDialogEvent extends b_2<DialogView> {

        public final String text;

        AlertDialogEvent(String text) {
            super("showAlertDialog", c_2.class);
            this.text = text;
        }

        @Override
        public void a(DialogView view) {
            view.showText(text);
        }

    }

}
