/*
 * Records the name change screen's commands and passes each one to the attached NameChangeView
 * instances. The naming error, the error message and hideError are one-shot commands that a view
 * sees once. Progress and close use AddToEndSingleStrategy, so they stay queued, newest per
 * command class, for any view that attaches later. Each method builds its command, registers it
 * with mViewCommands, loops over the views, then lets the strategy finish in afterApply.
 */
package ru.midavel.presenter.profile;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class NameChangePresenter extends com.arellomobile.mvp.viewstate.MvpViewState<NameChangeView> implements NameChangeView {

    @Override
    public void showNameChangingError() {
        NameChangingErrorEvent nameChangingErrorEvent =
                new NameChangingErrorEvent();
        mViewCommands.beforeApply(nameChangingErrorEvent);
        // Returning here skips afterApply, so the error stays queued until a view attaches and
        // shows it; only then is it removed.
        if (mViews == null || mViews.isEmpty()) return;
        for (NameChangeView view : mViews) {
            view.showNameChangingError();
        }
        mViewCommands.afterApply(nameChangingErrorEvent);
    }

    @Override
    public void hideError() {
        // hideError is a separate one-shot command and does not remove an earlier
        // NameChangingErrorEvent still waiting in the queue. Both are replayed in the order they
        // were added, error first, then hide.
        HideErrorEvent hideErrorEvent = new HideErrorEvent();
        mViewCommands.beforeApply(hideErrorEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (NameChangeView view : mViews) {
            view.hideError();
        }
        mViewCommands.afterApply(hideErrorEvent);
    }

    @Override
    public void showProgress(boolean inProgress, boolean mayCancel) {
        // Both flags travel together in one ProgressEvent; showProgress(true, false) followed by
        // showProgress(false, true) leaves only the second pair queued.
        ProgressEvent progressEvent =
                new ProgressEvent(inProgress, mayCancel);
        mViewCommands.beforeApply(progressEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (NameChangeView view : mViews) {
            view.showProgress(inProgress, mayCancel);
        }
        mViewCommands.afterApply(progressEvent);
    }

    @Override
    public void close() {
        // Close uses AddToEndSingleStrategy here, so after close() a view that attaches later is
        // closed too, and repeated calls keep just one CloseEvent.
        CloseEvent closeEvent = new CloseEvent();
        mViewCommands.beforeApply(closeEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (NameChangeView view : mViews) {
            view.close();
        }
        mViewCommands.afterApply(closeEvent);
    }

    @Override
    public void showErrorMessage(String message) {
        // A null message is stored and forwarded unchanged; nothing here checks it.
        ErrorMessageEvent errorMessageEvent =
                new ErrorMessageEvent(message);
        mViewCommands.beforeApply(errorMessageEvent);
        if (mViews == null || mViews.isEmpty()) return;
        for (NameChangeView view : mViews) {
            view.showErrorMessage(message);
        }
        mViewCommands.afterApply(errorMessageEvent);
    }

    public class NameChangingErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<NameChangeView> {
        NameChangingErrorEvent() {
            super("showNameChangingError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NameChangeView view) {
            view.showNameChangingError();
        }
    }

    public class ErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<NameChangeView> {
        public final String message;

        ErrorMessageEvent(String message) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(NameChangeView view) {
            view.showErrorMessage(message);
        }
    }

    public class HideErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<NameChangeView> {
        HideErrorEvent() {
            super("hideError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(NameChangeView view) {
            view.hideError();
        }
    }

    public class CloseEvent extends com.arellomobile.mvp.viewstate.ViewCommand<NameChangeView> {
        CloseEvent() {
            super("close", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NameChangeView view) {
            view.close();
        }
    }

    /**
     * Both fields are final, so the queued command replays exactly the pair given at construction.
     */
    public class ProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<NameChangeView> {
        public final boolean inProgress;
        public final boolean mayCancel;

        ProgressEvent(boolean inProgress, boolean mayCancel) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.inProgress = inProgress;
            this.mayCancel = mayCancel;
        }

        @Override
        public void apply(NameChangeView view) {
            view.showProgress(inProgress, mayCancel);
        }
    }
}
