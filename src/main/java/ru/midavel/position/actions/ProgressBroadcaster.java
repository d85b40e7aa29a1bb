package ru.midavel.position.actions;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class ProgressBroadcaster extends c.d.a.l.a_2<ControlsActionView> implements ControlsActionView {
    @Override
    public void showActionTitle(String title) {
        ShowErrorMessageEvent event = new ShowErrorMessageEvent(title);
        // Recording comes before the emptiness check, so the call is kept even when no view is
        // attached.
        a.b(event);
        // A null list and an empty one are treated alike; returning here skips a.a, so such an
        // event stays recorded but is never confirmed.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ControlsActionView listener : b) {
            listener.showActionTitle(title);
        }
        // Confirmation follows the loop, so it happens only after every attached view has received
        // the call; an exception from a view leaves the event unconfirmed.
        a.a(event);
    }

    @Override
    public void setActionVisible(boolean value) {
        SetProgressEvent event = new SetProgressEvent(value);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ControlsActionView listener : b) {
            listener.setActionVisible(value);
        }
        a.a(event);
    }

    @Override
    public void setActionChecked(boolean checked) {
        SetClosedEvent event = new SetClosedEvent(checked);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ControlsActionView listener : b) {
            listener.setActionChecked(checked);
        }
        a.a(event);
    }

    @Override
    public void showActionHint() {
        ShowChangeCloseStatusErrorEvent event = new ShowChangeCloseStatusErrorEvent();
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ControlsActionView listener : b) {
            listener.showActionHint();
        }
        a.a(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        SetEnabledEvent event = new SetEnabledEvent(enabled);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ControlsActionView listener : b) {
            listener.setEnabled(enabled);
        }
        a.a(event);
    }

    /**
     * Non-static inner class, so each event holds a reference to the broadcaster that made it; the
     * package-private constructor keeps creation inside this package.
     */
    public class SetEnabledEvent extends c.d.a.l.b_2<ControlsActionView> {

        public final boolean value;

        SetEnabledEvent(boolean value) {
            super("setEnabled", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(ControlsActionView target) {
            target.setEnabled(value);
        }
    }

    public class SetClosedEvent extends c.d.a.l.b_2<ControlsActionView> {

        public final boolean value;

        SetClosedEvent(boolean value) {
            super("setClosed", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(ControlsActionView target) {
            target.setActionChecked(value);
        }
    }

    public class ShowChangeCloseStatusErrorEvent extends c.d.a.l.b_2<ControlsActionView> {

        ShowChangeCloseStatusErrorEvent() {
            super("showChangeCloseStatusError", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(ControlsActionView target) {
            target.showActionHint();
        }
    }

    /**
     * a(target) replays setActionVisible with the flag captured at call time; like the other flag
     * events here it passes a_2, while the title and hint events pass c_2.
     */
    public class SetProgressEvent extends c.d.a.l.b_2<ControlsActionView> {

        public final boolean value;

        SetProgressEvent(boolean value) {
            super("setProgress", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(ControlsActionView target) {
            target.setActionVisible(value);
        }
    }

    public class ShowErrorMessageEvent extends c.d.a.l.b_2<ControlsActionView> {

        public final String message;

        ShowErrorMessageEvent(String message) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(ControlsActionView target) {
            target.showActionTitle(message);
        }
    }
}
