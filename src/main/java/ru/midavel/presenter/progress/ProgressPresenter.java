/*
 * Queues the payment form's calls as commands and forwards each one to every attached
 * PaymentFormView. Clearing the form and setting its items share the tag spinner and the strategy
 * ReplaceCommandReducer. Showing and hiding form errors share the tag progress and
 * RemoveCommandReducer, and setting the title and submitting are one-shot commands. Command class
 * names differ from the view methods they call, so match them by the constructor each method uses.
 */
package ru.midavel.presenter.progress;

import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.inclusion.PositionedList;
import ru.midavel.ui.inclusion.SpinnerItem;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class ProgressPresenter extends com.arellomobile.mvp.viewstate.MvpViewState<PaymentFormView> implements PaymentFormView {

    @Override
    public void clearForm() {
        // clearForm is wrapped in SpinnerShowEvent, whose apply calls clearForm on a view that
        // attaches while the command is still queued.
        SpinnerShowEvent spinnerShowEvent = new SpinnerShowEvent();
        mViewCommands.beforeApply(spinnerShowEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (PaymentFormView view : mViews) {
            view.clearForm();
        }
        mViewCommands.afterApply(spinnerShowEvent);
    }

    @Override
    public void setFormItems(PositionedList<SpinnerItem> items) {
        // The items list is stored by reference in SpinnerDataEvent, so a view restored later
        // receives the same PositionedList object, including any changes made to it afterwards.
        SpinnerDataEvent spinnerDataEvent = new SpinnerDataEvent(items);
        mViewCommands.beforeApply(spinnerDataEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (PaymentFormView view : mViews) {
            view.setFormItems(items);
        }
        mViewCommands.afterApply(spinnerDataEvent);
    }

    @Override
    public void showFormErrors() {
        // showFormErrors builds a ProgressHideEvent and hideFormErrors builds a ProgressShowEvent;
        // both carry the tag progress and RemoveCommandReducer.
        ProgressHideEvent progressHideEvent = new ProgressHideEvent();
        mViewCommands.beforeApply(progressHideEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (PaymentFormView view : mViews) {
            view.showFormErrors();
        }
        mViewCommands.afterApply(progressHideEvent);
    }

    @Override
    public void hideFormErrors() {
        ProgressShowEvent progressShowEvent = new ProgressShowEvent();
        mViewCommands.beforeApply(progressShowEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (PaymentFormView view : mViews) {
            view.hideFormErrors();
        }
        mViewCommands.afterApply(progressShowEvent);
    }

    @Override
    public void submitForm() {
        // Submitting is one-shot: it is queued if no view is attached and removed once a view has
        // run it.
        PaymentAddedEvent paymentAddedEvent = new PaymentAddedEvent();
        mViewCommands.beforeApply(paymentAddedEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (PaymentFormView view : mViews) {
            view.submitForm();
        }
        mViewCommands.afterApply(paymentAddedEvent);
    }

    @Override
    public void setFormTitle(String message) {
        // setFormTitle is carried by ErrorMessageEvent with the tag showErrorMessage; a view that
        // attaches while it is queued gets setFormTitle with the same message.
        ErrorMessageEvent errorMessageEvent =
                new ErrorMessageEvent(message);
        mViewCommands.beforeApply(errorMessageEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (PaymentFormView view : mViews) {
            view.setFormTitle(message);
        }
        mViewCommands.afterApply(errorMessageEvent);
    }



    public class ErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentFormView> {
        public final String message;

        ErrorMessageEvent(String message) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PaymentFormView view) {
            view.setFormTitle(message);
        }
    }

    /**
     * Stateless command whose apply calls hideFormErrors, matching what hideFormErrors queues
     * above.
     */
    public class ProgressShowEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentFormView> {
        ProgressShowEvent() {
            super("progress", RemoveCommandReducer.class);
        }

        @Override
        public void apply(PaymentFormView view) {
            view.hideFormErrors();
        }
    }

    public class ProgressHideEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentFormView> {
        ProgressHideEvent() {
            super("progress", RemoveCommandReducer.class);
        }

        @Override
        public void apply(PaymentFormView view) {
            view.showFormErrors();
        }
    }

    public class PaymentAddedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentFormView> {
        PaymentAddedEvent() {
            super("paymentSuccessfullyAdded", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentFormView view) {
            view.submitForm();
        }
    }

    /**
     * Uses the same tag, spinner, as SpinnerDataEvent, so clearing and filling the form are
     * grouped under one tag for ReplaceCommandReducer.
     */
    public class SpinnerShowEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentFormView> {
        SpinnerShowEvent() {
            super("spinner", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(PaymentFormView view) {
            view.clearForm();
        }
    }

    /**
     * Holds the list passed to setFormItems; null is stored and replayed as is.
     */
    public class SpinnerDataEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentFormView> {
        public final PositionedList<SpinnerItem> data;

        SpinnerDataEvent(PositionedList<SpinnerItem> data) {
            super("spinner", ReplaceCommandReducer.class);
            this.data = data;
        }

        @Override
        public void apply(PaymentFormView view) {
            view.setFormItems(data);
        }
    }
}
