package ru.midavel.view.dialogs;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class SuccessViewBroadcaster extends c.d.a.l.a_2<ConfirmDialogView> implements ConfirmDialogView {
    @Override
    public void setConfirmEnabled(boolean enabled) {
        // The stored flag is what a(target) later passes to setConfirmEnabled.
        ShowProgressEvent event = new ShowProgressEvent(enabled);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ConfirmDialogView listener : b) {
            listener.setConfirmEnabled(enabled);
        }
        a.a(event);
    }

    @Override
    public void showConfirmDialog() {
        HideErrorMessageEvent event = new HideErrorMessageEvent();
        // Recorded before the check, so it is kept when no view is attached; returning below skips
        // a.a.
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ConfirmDialogView listener : b) {
            listener.showConfirmDialog();
        }
        // Reached only after every view has been called.
        a.a(event);
    }

    @Override
    public void dismissConfirmDialog() {
        SuccessEvent event = new SuccessEvent();
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ConfirmDialogView listener : b) {
            listener.dismissConfirmDialog();
        }
        a.a(event);
    }

    @Override
    public void setConfirmText(String text) {
        // The text is captured here, so a replay passes the same string to setConfirmText, null
        // included.
        ShowErrorMessageEvent event = new ShowErrorMessageEvent(text);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ConfirmDialogView listener : b) {
            listener.setConfirmText(text);
        }
        a.a(event);
    }

    public class HideErrorMessageEvent extends c.d.a.l.b_2<ConfirmDialogView> {

        HideErrorMessageEvent() {
            super("hideErrorMessage", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(ConfirmDialogView target) {
            target.showConfirmDialog();
        }
    }

    /**
     * The only event in this file passing d_2; HideErrorMessageEvent and ShowErrorMessageEvent
     * pass c_2 and ShowProgressEvent a_2.
     */
    public class SuccessEvent extends c.d.a.l.b_2<ConfirmDialogView> {

        SuccessEvent() {
            super("success", c.d.a.l.d.d_2.class);
        }

        @Override
        public void a(ConfirmDialogView target) {
            target.dismissConfirmDialog();
        }
    }

    public class ShowErrorMessageEvent extends c.d.a.l.b_2<ConfirmDialogView> {

        public final String message;

        ShowErrorMessageEvent(String message) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(ConfirmDialogView target) {
            target.setConfirmText(message);
        }
    }
    /**
     * Non-static inner class, so each event keeps a reference to this broadcaster.
     */
    public class ShowProgressEvent extends c.d.a.l.b_2<ConfirmDialogView> {

        public final boolean value;

        ShowProgressEvent(boolean value) {
            super("showProgress", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(ConfirmDialogView target) {
            target.setConfirmEnabled(value);
        }
    }
}
