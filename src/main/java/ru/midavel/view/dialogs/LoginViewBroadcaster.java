package ru.midavel.view.dialogs;

import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class LoginViewBroadcaster extends c.d.a.l.a_2<DialogView> implements DialogView {
    @Override
    public void setDialogCancelable(boolean value) {
        // The flag is stored in the event under the tag "showDebugPanel"; a(target) replays
        // setDialogCancelable with it.
        ShowDebugPanelEvent event = new ShowDebugPanelEvent(value);
        // Recorded before the check, so dialog state set while no view is attached is still kept.
        a.b(event);
        // A null list counts as empty; returning skips a.a for this event.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (DialogView listener : b) {
            listener.setDialogCancelable(value);
        }
        a.a(event);
    }

    @Override
    public void showDialog() {
        AuthCompleteEvent event = new AuthCompleteEvent();
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (DialogView listener : b) {
            listener.showDialog();
        }
        // Confirmed only after the loop; an exception from one view stops the rest and leaves the
        // event unconfirmed.
        a.a(event);
    }

    @Override
    public void dismissDialog() {
        ShowMoreAboutProjectEvent event = new ShowMoreAboutProjectEvent();
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (DialogView listener : b) {
            listener.dismissDialog();
        }
        a.a(event);
    }

    @Override
    public void showDialogProgress() {
        CloseAppEvent event = new CloseAppEvent();
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (DialogView listener : b) {
            listener.showDialogProgress();
        }
        a.a(event);
    }

    @Override
    public void hideDialogProgress() {
        ShowRestorePasswordEvent event = new ShowRestorePasswordEvent();
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (DialogView listener : b) {
            listener.hideDialogProgress();
        }
        a.a(event);
    }

    @Override
    public void showDialogMessage(String message) {
        ErrorMessageEvent event = new ErrorMessageEvent(message);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (DialogView listener : b) {
            listener.showDialogMessage(message);
        }
        a.a(event);
    }

    /**
     * Both strings are captured together, so a replay passes the pair in the same order, email
     * then password.
     */
    @Override
    public void showDialogTexts(String email, String password) {
        ShowEmailNotConfirmedDialogEvent event = new ShowEmailNotConfirmedDialogEvent(email, password);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (DialogView listener : b) {
            listener.showDialogTexts(email, password);
        }
        a.a(event);
    }

    @Override
    public void showDialogError() {
        ErrorAcknowledgedEvent event = new ErrorAcknowledgedEvent();
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (DialogView listener : b) {
            listener.showDialogError();
        }
        a.a(event);
    }

    @Override
    public void hideDialogError() {
        ShowSignUpEvent event = new ShowSignUpEvent();
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (DialogView listener : b) {
            listener.hideDialogError();
        }
        a.a(event);
    }

    @Override
    public void confirmDialog() {
        // Three events here pass the tag "error": this one with ReplaceCommandReducer,
        // ErrorMessageEvent and ErrorAcknowledgedEvent with RemoveCommandReducer.
        ErrorEvent event = new ErrorEvent();
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (DialogView listener : b) {
            listener.confirmDialog();
        }
        a.a(event);
    }

    @Override
    public void setDialogEnabled(boolean enabled) {
        ShowProgressEvent event = new ShowProgressEvent(enabled);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (DialogView listener : b) {
            listener.setDialogEnabled(enabled);
        }
        a.a(event);
    }

    public class ShowDebugPanelEvent extends c.d.a.l.b_2<DialogView> {

        public final boolean value;

        ShowDebugPanelEvent(boolean value) {
            super("showDebugPanel", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(DialogView target) {
            target.setDialogCancelable(value);
        }
    }

    /**
     * Passes e_2, as do ShowSignUpEvent and ShowRestorePasswordEvent; CloseAppEvent and
     * AuthCompleteEvent pass c_2, and the flag events pass a_2.
     */
    public class ShowMoreAboutProjectEvent extends c.d.a.l.b_2<DialogView> {

        ShowMoreAboutProjectEvent() {
            super("showMoreAboutProject", c.d.a.l.d.e_2.class);
        }

        @Override
        public void a(DialogView target) {
            target.dismissDialog();
        }
    }

    public class CloseAppEvent extends c.d.a.l.b_2<DialogView> {

        CloseAppEvent() {
            super("closeApp", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(DialogView target) {
            target.showDialogProgress();
        }
    }

    public class ShowSignUpEvent extends c.d.a.l.b_2<DialogView> {

        ShowSignUpEvent() {
            super("showSignUp", c.d.a.l.d.e_2.class);
        }

        @Override
        public void a(DialogView target) {
            target.hideDialogError();
        }
    }

    public class ErrorEvent extends c.d.a.l.b_2<DialogView> {

        ErrorEvent() {
            super("error", ReplaceCommandReducer.class);
        }

        @Override
        public void a(DialogView target) {
            target.confirmDialog();
        }
    }

    public class AuthCompleteEvent extends c.d.a.l.b_2<DialogView> {

        AuthCompleteEvent() {
            super("authComplete", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(DialogView target) {
            target.showDialog();
        }
    }

    /**
     * Same tag and class as ErrorAcknowledgedEvent; the two differ only in the stored message and
     * the view method replayed.
     */
    public class ErrorMessageEvent extends c.d.a.l.b_2<DialogView> {

        public final String message;

        ErrorMessageEvent(String message) {
            super("error", RemoveCommandReducer.class);
            this.message = message;
        }

        @Override
        public void a(DialogView target) {
            target.showDialogMessage(message);
        }
    }

    public class ShowRestorePasswordEvent extends c.d.a.l.b_2<DialogView> {

        ShowRestorePasswordEvent() {
            super("showRestorePassword", c.d.a.l.d.e_2.class);
        }

        @Override
        public void a(DialogView target) {
            target.hideDialogProgress();
        }
    }

    /**
     * Holds both strings in public final fields for as long as the event itself is kept.
     */
    public class ShowEmailNotConfirmedDialogEvent extends c.d.a.l.b_2<DialogView> {

        public final String email;
        public final String password;

        ShowEmailNotConfirmedDialogEvent(String email, String password) {
            super("showEmailNotConfirmedDialog", c.d.a.l.d.c_2.class);
            this.email = email;
            this.password = password;
        }

        @Override
        public void a(DialogView target) {
            target.showDialogTexts(email, password);
        }
    }

    /**
     * Inner events are non-static, so each keeps a reference to this broadcaster.
     */
    public class ShowProgressEvent extends c.d.a.l.b_2<DialogView> {

        public final boolean value;

        ShowProgressEvent(boolean value) {
            super("showProgress", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(DialogView target) {
            target.setDialogEnabled(value);
        }
    }

    public class ErrorAcknowledgedEvent extends c.d.a.l.b_2<DialogView> {

        ErrorAcknowledgedEvent() {
            super("error", RemoveCommandReducer.class);
        }

        @Override
        public void a(DialogView target) {
            target.showDialogError();
        }
    }
}
