/*
 * Relays the password change screen's calls to every attached PasswordChangeView while keeping the
 * view state that the library replays when a view attaches. Progress is kept as the newest
 * AddToEndSingleStrategy command, and the general and per-field error messages are one-shot
 * commands delivered once. Close uses SkipStrategy, so it reaches only views attached at the
 * moment of the call. Each method follows the same order: register with mViewCommands, call the
 * views, then afterApply.
 */
package ru.midavel.presenter.profile;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class PasswordChangePresenter extends com.arellomobile.mvp.viewstate.MvpViewState<PasswordChangeView> implements PasswordChangeView {

    @Override
    public void showErrorMessage(String message) {
        ErrorMessageEvent errorMessageEvent =
                new ErrorMessageEvent(message);
        mViewCommands.beforeApply(errorMessageEvent);
        // Without an attached view the method stops before afterApply. The error command then
        // waits in the queue and is shown once to the next view that attaches.
        if (mViews == null || mViews.isEmpty()) return;
        for (PasswordChangeView view : mViews) {
            view.showErrorMessage(message);
        }
        mViewCommands.afterApply(errorMessageEvent);
    }

    @Override
    public void showProgress(boolean inProgress) {
        // Replaces any earlier ProgressEvent in the queue, so a view attaching after
        // showProgress(true) then showProgress(false) receives only false.
        ProgressEvent progressEvent =
                new ProgressEvent(inProgress);
        mViewCommands.beforeApply(progressEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (PasswordChangeView view : mViews) {
            view.showProgress(inProgress);
        }
        mViewCommands.afterApply(progressEvent);
    }

    @Override
    public void close() {
        // SkipStrategy records nothing, so a close() made while no view is attached has no effect
        // on later views, unlike NameChangePresenter, where close is kept.
        CloseEvent closeEvent = new CloseEvent();
        mViewCommands.beforeApply(closeEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (PasswordChangeView view : mViews) {
            view.close();
        }
        mViewCommands.afterApply(closeEvent);
    }

    @Override
    public void showCurrentPasswordError(String message) {
        // The current password error and the new password error are separate command classes, so
        // queued errors for both fields can be pending at once and replay in call order.
        CurrentPasswordErrorEvent currentPasswordErrorEvent =
                new CurrentPasswordErrorEvent(message);
        mViewCommands.beforeApply(currentPasswordErrorEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (PasswordChangeView view : mViews) {
            view.showCurrentPasswordError(message);
        }
        mViewCommands.afterApply(currentPasswordErrorEvent);
    }

    @Override
    public void showNewPasswordError(String message) {
        NewPasswordErrorEvent newPasswordErrorEvent =
                new NewPasswordErrorEvent(message);
        mViewCommands.beforeApply(newPasswordErrorEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (PasswordChangeView view : mViews) {
            view.showNewPasswordError(message);
        }
        mViewCommands.afterApply(newPasswordErrorEvent);
    }

    public class ProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PasswordChangeView> {
        public final boolean inProgress;

        ProgressEvent(boolean inProgress) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.inProgress = inProgress;
        }

        @Override
        public void apply(PasswordChangeView view) {
            view.showProgress(inProgress);
        }
    }

    public class ErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PasswordChangeView> {
        public final String message;

        ErrorMessageEvent(String message) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PasswordChangeView view) {
            view.showErrorMessage(message);
        }
    }

    /**
     * Holds the message exactly as passed; the same string reaches live views through
     * showNewPasswordError and later views through apply.
     */
    public class NewPasswordErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PasswordChangeView> {
        public final String message;

        NewPasswordErrorEvent(String message) {
            super("showNewPasswordError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PasswordChangeView view) {
            view.showNewPasswordError(message);
        }
    }

    public class CurrentPasswordErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PasswordChangeView> {
        public final String message;

        CurrentPasswordErrorEvent(String message) {
            super("showCurrentPasswordError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PasswordChangeView view) {
            view.showCurrentPasswordError(message);
        }
    }

    /**
     * Carries no data; its apply runs only if a strategy keeps the command, which SkipStrategy
     * does not.
     */
    public class CloseEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PasswordChangeView> {
        CloseEvent() {
            super("close", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
        }

        @Override
        public void apply(PasswordChangeView view) {
            view.close();
        }
    }
}
