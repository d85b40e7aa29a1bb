package ru.midavel.view.dialogs;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class RegistrationViewBroadcaster extends c.d.a.l.a_2<InputDialogView> implements InputDialogView {

    @Override
    public void showInputDialog() {
        RegistrationCompleteEvent event = new RegistrationCompleteEvent();
        // Recorded before the emptiness check, so the call is kept when no view is attached.
        a.b(event);
        // Null and empty are handled the same; the return skips a.a.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (InputDialogView listener : b) {
            listener.showInputDialog();
        }
        // Runs after every view has been called; a view that throws ends the loop before this
        // line.
        a.a(event);
    }

    @Override
    public void setInputEnabled(boolean value) {
        ShowProgressEvent event = new ShowProgressEvent(value);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (InputDialogView listener : b) {
            listener.setInputEnabled(value);
        }
        a.a(event);
    }

    /**
     * Each string event keeps its argument in a field named message, whatever the view method
     * calls it.
     */
    @Override
    public void setInputHint(String hint) {
        ShowEmailErrorEvent event = new ShowEmailErrorEvent(hint);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (InputDialogView listener : b) {
            listener.setInputHint(hint);
        }
        a.a(event);
    }

    /**
     * The value is stored as the event's message field and handed back unchanged to setInputValue
     * on replay.
     */
    @Override
    public void setInputValue(String value) {
        ShowUnknownErrorEvent event = new ShowUnknownErrorEvent(value);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (InputDialogView listener : b) {
            listener.setInputValue(value);
        }
        a.a(event);
    }

    @Override
    public void setInputTitle(String title) {
        ShowPasswordErrorEvent event = new ShowPasswordErrorEvent(title);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (InputDialogView listener : b) {
            listener.setInputTitle(title);
        }
        a.a(event);
    }

    @Override
    public void setInputError(String error) {
        ShowNameErrorEvent event = new ShowNameErrorEvent(error);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (InputDialogView listener : b) {
            listener.setInputError(error);
        }
        a.a(event);
    }

    /**
     * Every event in this class passes c_2 to super, the boolean ShowProgressEvent included.
     */
    public class RegistrationCompleteEvent extends c.d.a.l.b_2<InputDialogView> {

        RegistrationCompleteEvent() {
            super("registrationComplete", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(InputDialogView target) {
            target.showInputDialog();
        }
    }

    /**
     * Non-static inner class: it keeps a reference to the broadcaster, and its package-private
     * constructor limits creation to this package.
     */
    public class ShowUnknownErrorEvent extends c.d.a.l.b_2<InputDialogView> {

        public final String message;

        ShowUnknownErrorEvent(String message) {
            super("showUnknownError", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(InputDialogView target) {
            target.setInputValue(message);
        }
    }

    public class ShowNameErrorEvent extends c.d.a.l.b_2<InputDialogView> {

        public final String message;

        ShowNameErrorEvent(String message) {
            super("showNameError", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(InputDialogView target) {
            target.setInputError(message);
        }
    }

    public class ShowEmailErrorEvent extends c.d.a.l.b_2<InputDialogView> {

        public final String message;

        ShowEmailErrorEvent(String message) {
            super("showEmailError", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(InputDialogView target) {
            target.setInputHint(message);
        }
    }

    public class ShowPasswordErrorEvent extends c.d.a.l.b_2<InputDialogView> {

        public final String message;

        ShowPasswordErrorEvent(String message) {
            super("showPasswordError", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(InputDialogView target) {
            target.setInputTitle(message);
        }
    }

    /**
     * The flag captured here is the one a(target) passes to setInputEnabled.
     */
    public class ShowProgressEvent extends c.d.a.l.b_2<InputDialogView> {

        public final boolean value;

        ShowProgressEvent(boolean value) {
            super("showProgress", c.d.a.l.d.c_2.class);
            this.value = value;
        }

        @Override
        public void a(InputDialogView target) {
            target.setInputEnabled(value);
        }
    }
}
