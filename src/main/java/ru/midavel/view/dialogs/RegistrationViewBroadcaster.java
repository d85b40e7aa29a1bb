/*
 * Queues and forwards the calls made on an InputDialogView so that a view attaching later still
 * gets them. Each of the six methods wraps its argument in a ViewCommand, queues it with
 * beforeApply, sends the call to every attached view, and runs afterApply. Every command here,
 * including the progress flag, uses OneExecutionStateStrategy. Each call is therefore kept only
 * until one view has received it, and it is not replayed to a view recreated after that. Calls
 * made while no view is attached pile up in order and are all delivered to the next view.
 */
package ru.midavel.view.dialogs;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class RegistrationViewBroadcaster extends com.arellomobile.mvp.viewstate.MvpViewState<InputDialogView> implements InputDialogView {

    @Override
    public void showInputDialog() {
        // The show request is queued first and removed after delivery, so a dialog opened while no
        // view is attached appears once on the next attach.
        RegistrationCompleteEvent event = new RegistrationCompleteEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (InputDialogView listener : mViews) {
            listener.showInputDialog();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setProgressShown(boolean value) {
        // Unlike the setters in the other classes, repeated calls here are not merged. For
        // example, true then false with no view attached replays both in that order.
        ShowProgressEvent event = new ShowProgressEvent(value);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (InputDialogView listener : mViews) {
            listener.setProgressShown(value);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setInputHint(String hint) {
        // The hint text travels in ShowEmailErrorEvent, and replay sends it back to setInputHint.
        ShowEmailErrorEvent event = new ShowEmailErrorEvent(hint);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (InputDialogView listener : mViews) {
            listener.setInputHint(hint);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setInputValue(String value) {
        // The value is kept only until delivery, so a recreated view does not get it back from
        // this queue.
        ShowUnknownErrorEvent event = new ShowUnknownErrorEvent(value);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (InputDialogView listener : mViews) {
            listener.setInputValue(value);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setInputTitle(String title) {
        // Each call adds its own command. Three titles set while detached reach the next view as
        // three setInputTitle calls.
        ShowPasswordErrorEvent event = new ShowPasswordErrorEvent(title);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (InputDialogView listener : mViews) {
            listener.setInputTitle(title);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setInputError(String error) {
        // A null error string is stored and forwarded as given, and it is removed after one view
        // has received it.
        ShowNameErrorEvent event = new ShowNameErrorEvent(error);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (InputDialogView listener : mViews) {
            listener.setInputError(error);
        }
        mViewCommands.afterApply(event);
    }

    public class RegistrationCompleteEvent extends com.arellomobile.mvp.viewstate.ViewCommand<InputDialogView> {

        RegistrationCompleteEvent() {
            // It has no payload. The tag is "registrationComplete", and the command is queued
            // until its first delivery.
            super("registrationComplete", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InputDialogView target) {
            target.showInputDialog();
        }
    }

    public class ShowUnknownErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<InputDialogView> {

        public final String message;

        ShowUnknownErrorEvent(String message) {
            // The field called message holds the value passed to setInputValue, and apply replays
            // it there.
            super("showUnknownError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(InputDialogView target) {
            target.setInputValue(message);
        }
    }

    public class ShowNameErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<InputDialogView> {

        public final String message;

        ShowNameErrorEvent(String message) {
            // Its tag is "showNameError", and replay sends the stored text to setInputError.
            super("showNameError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(InputDialogView target) {
            target.setInputError(message);
        }
    }

    public class ShowEmailErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<InputDialogView> {

        public final String message;

        ShowEmailErrorEvent(String message) {
            // The captured string is the hint. The command and method names differ, but apply
            // routes it back to setInputHint.
            super("showEmailError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(InputDialogView target) {
            target.setInputHint(message);
        }
    }

    public class ShowPasswordErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<InputDialogView> {

        public final String message;

        ShowPasswordErrorEvent(String message) {
            // The stored text is replayed once, through setInputTitle.
            super("showPasswordError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(InputDialogView target) {
            target.setInputTitle(message);
        }
    }

    /**
     * The flag captured here is the one a(target) passes to setProgressShown.
     */
    public class ShowProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<InputDialogView> {

        public final boolean value;

        ShowProgressEvent(boolean value) {
            // With OneExecutionStateStrategy, the flag is dropped once a view has run it, so a
            // view recreated later gets no progress state from the queue.
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(InputDialogView target) {
            target.setProgressShown(value);
        }
    }
}
