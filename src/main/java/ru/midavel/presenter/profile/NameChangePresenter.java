package ru.midavel.presenter.profile;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class NameChangePresenter extends c.d.a.l.a_2<NameChangeView> implements NameChangeView {

    @Override
    public void showNameChangingError() {
        // Each method builds its command, passes it to a.b, calls every view in b, then passes it
        // to a.a. The early return on a null or empty b skips a.a.
        NameChangingErrorEvent nameChangingErrorEvent =
                new NameChangingErrorEvent();
        a.b(nameChangingErrorEvent);
        if (b == null || b.isEmpty()) return;
        for (NameChangeView view : b) {
            view.showNameChangingError();
        }
        a.a(nameChangingErrorEvent);
    }

    @Override
    public void hideError() {
        HideErrorEvent hideErrorEvent = new HideErrorEvent();
        a.b(hideErrorEvent);
        if (b == null || b.isEmpty()) return;
        for (NameChangeView view : b) {
            view.hideError();
        }
        a.a(hideErrorEvent);
    }

    @Override
    public void showProgress(boolean inProgress, boolean mayCancel) {
        // Both flags are kept in the command, so a(view) repeats the call with the same pair.
        ProgressEvent progressEvent =
                new ProgressEvent(inProgress, mayCancel);
        a.b(progressEvent);
        if (b == null || b.isEmpty()) return;
        for (NameChangeView view : b) {
            view.showProgress(inProgress, mayCancel);
        }
        a.a(progressEvent);
    }

    @Override
    public void close() {
        CloseEvent closeEvent = new CloseEvent();
        a.b(closeEvent);
        if (b == null || b.isEmpty()) return;
        for (NameChangeView view : b) {
            view.close();
        }
        a.a(closeEvent);
    }

    @Override
    public void showErrorMessage(String message) {
        ErrorMessageEvent errorMessageEvent =
                new ErrorMessageEvent(message);
        a.b(errorMessageEvent);
        if (b == null || b.isEmpty()) return;
        for (NameChangeView view : b) {
            view.showErrorMessage(message);
        }
        a.a(errorMessageEvent);
    }

    /**
     * Every tag in this class equals the name of the view method its a(view) calls. The error
     * commands pass c.d.a.l.d.c_2, and CloseEvent and ProgressEvent pass c.d.a.l.d.a_2.
     */
    public class NameChangingErrorEvent extends c.d.a.l.b_2<NameChangeView> {
        NameChangingErrorEvent() {
            super("showNameChangingError", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(NameChangeView view) {
            view.showNameChangingError();
        }
    }

    /**
     * message is stored as given. A null is not checked and passes through to the view unchanged.
     */
    public class ErrorMessageEvent extends c.d.a.l.b_2<NameChangeView> {
        public final String message;

        ErrorMessageEvent(String message) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(NameChangeView view) {
            view.showErrorMessage(message);
        }
    }

    public class HideErrorEvent extends c.d.a.l.b_2<NameChangeView> {
        HideErrorEvent() {
            super("hideError", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(NameChangeView view) {
            view.hideError();
        }
    }

    public class CloseEvent extends c.d.a.l.b_2<NameChangeView> {
        CloseEvent() {
            super("close", c.d.a.l.d.a_2.class);
        }

        @Override
        public void a(NameChangeView view) {
            view.close();
        }
    }

    public class ProgressEvent extends c.d.a.l.b_2<NameChangeView> {
        public final boolean inProgress;
        public final boolean mayCancel;

        ProgressEvent(boolean inProgress, boolean mayCancel) {
            super("showProgress", c.d.a.l.d.a_2.class);
            this.inProgress = inProgress;
            this.mayCancel = mayCancel;
        }

        @Override
        public void a(NameChangeView view) {
            view.showProgress(inProgress, mayCancel);
        }
    }
}
