package ru.midavel.presenter.profile;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class PasswordChangePresenter extends c.d.a.l.a_2<PasswordChangeView> implements PasswordChangeView {

    @Override
    public void showErrorMessage(String message) {
        // In every method a.b receives the command before b is checked, the views are called next,
        // and a.a receives it last. A null or empty b returns before a.a.
        ErrorMessageEvent errorMessageEvent =
                new ErrorMessageEvent(message);
        a.b(errorMessageEvent);
        if (b == null || b.isEmpty()) return;
        for (PasswordChangeView view : b) {
            view.showErrorMessage(message);
        }
        a.a(errorMessageEvent);
    }

    @Override
    public void showProgress(boolean inProgress) {
        ProgressEvent progressEvent =
                new ProgressEvent(inProgress);
        a.b(progressEvent);
        if (b == null || b.isEmpty()) return;
        for (PasswordChangeView view : b) {
            view.showProgress(inProgress);
        }
        a.a(progressEvent);
    }

    @Override
    public void close() {
        CloseEvent closeEvent = new CloseEvent();
        a.b(closeEvent);
        if (b == null || b.isEmpty()) return;
        for (PasswordChangeView view : b) {
            view.close();
        }
        a.a(closeEvent);
    }

    /**
     * The current-password and new-password errors use separate command classes with distinct
     * tags, and each class keeps its own message field.
     */
    @Override
    public void showCurrentPasswordError(String message) {
        CurrentPasswordErrorEvent currentPasswordErrorEvent =
                new CurrentPasswordErrorEvent(message);
        a.b(currentPasswordErrorEvent);
        if (b == null || b.isEmpty()) return;
        for (PasswordChangeView view : b) {
            view.showCurrentPasswordError(message);
        }
        a.a(currentPasswordErrorEvent);
    }

    @Override
    public void showNewPasswordError(String message) {
        NewPasswordErrorEvent newPasswordErrorEvent =
                new NewPasswordErrorEvent(message);
        a.b(newPasswordErrorEvent);
        if (b == null || b.isEmpty()) return;
        for (PasswordChangeView view : b) {
            view.showNewPasswordError(message);
        }
        a.a(newPasswordErrorEvent);
    }

    /**
     * Tags here equal the names of the view methods they call. ProgressEvent passes c.d.a.l.d.a_2,
     * the error commands pass c.d.a.l.d.c_2, and CloseEvent passes c.d.a.l.d.e_2.
     */
    public class ProgressEvent extends c.d.a.l.b_2<PasswordChangeView> {
        public final boolean inProgress;

        ProgressEvent(boolean inProgress) {
            super("showProgress", c.d.a.l.d.a_2.class);
            this.inProgress = inProgress;
        }

        @Override
        public void a(PasswordChangeView view) {
            view.showProgress(inProgress);
        }
    }

    public class ErrorMessageEvent extends c.d.a.l.b_2<PasswordChangeView> {
        public final String message;

        ErrorMessageEvent(String message) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(PasswordChangeView view) {
            view.showErrorMessage(message);
        }
    }

    public class NewPasswordErrorEvent extends c.d.a.l.b_2<PasswordChangeView> {
        public final String message;

        NewPasswordErrorEvent(String message) {
            super("showNewPasswordError", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(PasswordChangeView view) {
            view.showNewPasswordError(message);
        }
    }

    public class CurrentPasswordErrorEvent extends c.d.a.l.b_2<PasswordChangeView> {
        public final String message;

        CurrentPasswordErrorEvent(String message) {
            super("showCurrentPasswordError", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(PasswordChangeView view) {
            view.showCurrentPasswordError(message);
        }
    }

    /**
     * NameChangePresenter.CloseEvent passes c.d.a.l.d.a_2 under the same tag, but this one passes
     * c.d.a.l.d.e_2.
     */
    public class CloseEvent extends c.d.a.l.b_2<PasswordChangeView> {
        CloseEvent() {
            super("close", c.d.a.l.d.e_2.class);
        }

        @Override
        public void a(PasswordChangeView view) {
            view.close();
        }
    }
}
