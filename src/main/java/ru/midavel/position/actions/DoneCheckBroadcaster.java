package ru.midavel.position.actions;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class DoneCheckBroadcaster extends c.d.a.l.a_2<ControlsOptionView> implements ControlsOptionView {
    @Override
    public void showOptionTitle(String title) {
        ShowErrorMessageEvent event = new ShowErrorMessageEvent(title);
        // Recorded before the check below, so the title is kept even with no view attached;
        // a(target) later hands the same string, null included, to showOptionTitle.
        a.b(event);
        // Null and empty lists are treated alike; this return skips a.a.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ControlsOptionView listener : b) {
            listener.showOptionTitle(title);
        }
        // Reached only after every view got the call; an exception thrown by a view stops the loop
        // and leaves the event unconfirmed.
        a.a(event);
    }

    @Override
    public void setOptionVisible(boolean value) {
        SetProgressEvent event = new SetProgressEvent(value);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ControlsOptionView listener : b) {
            listener.setOptionVisible(value);
        }
        a.a(event);
    }

    @Override
    public void setOptionChecked(boolean checked) {
        SetClosedEvent event = new SetClosedEvent(checked);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ControlsOptionView listener : b) {
            listener.setOptionChecked(checked);
        }
        a.a(event);
    }

    @Override
    public void showOptionHint() {
        ShowChangeCloseStatusErrorEvent event = new ShowChangeCloseStatusErrorEvent();
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ControlsOptionView listener : b) {
            listener.showOptionHint();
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
        for (ControlsOptionView listener : b) {
            listener.setEnabled(enabled);
        }
        a.a(event);
    }

    /**
     * The one call here with no counterpart in ProgressBroadcaster; it is recorded under the tag
     * "enableDoneCheckBox".
     */
    @Override
    public void setOptionSelected(boolean selected) {
        EnableDoneCheckBoxEvent event = new EnableDoneCheckBoxEvent(selected);
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ControlsOptionView listener : b) {
            listener.setOptionSelected(selected);
        }
        a.a(event);
    }

    /**
     * Stores the flag at creation; a(target) replays setOptionSelected with it, passing a_2 like
     * the other flag events in this class.
     */
    public class EnableDoneCheckBoxEvent extends c.d.a.l.b_2<ControlsOptionView> {

        public final boolean value;

        EnableDoneCheckBoxEvent(boolean value) {
            super("enableDoneCheckBox", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(ControlsOptionView target) {
            target.setOptionSelected(value);
        }
    }

    public class SetEnabledEvent extends c.d.a.l.b_2<ControlsOptionView> {

        public final boolean value;

        SetEnabledEvent(boolean value) {
            super("setEnabled", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(ControlsOptionView target) {
            target.setEnabled(value);
        }
    }

    public class SetClosedEvent extends c.d.a.l.b_2<ControlsOptionView> {

        public final boolean value;

        SetClosedEvent(boolean value) {
            super("setClosed", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(ControlsOptionView target) {
            target.setOptionChecked(value);
        }
    }

    /**
     * Carries no value, so replaying it just repeats showOptionHint; it and the title event pass
     * c_2.
     */
    public class ShowChangeCloseStatusErrorEvent extends c.d.a.l.b_2<ControlsOptionView> {

        ShowChangeCloseStatusErrorEvent() {
            super("showChangeCloseStatusError", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(ControlsOptionView target) {
            target.showOptionHint();
        }
    }

    public class SetProgressEvent extends c.d.a.l.b_2<ControlsOptionView> {

        public final boolean value;

        SetProgressEvent(boolean value) {
            super("setProgress", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(ControlsOptionView target) {
            target.setOptionVisible(value);
        }
    }

    /**
     * Inner classes are non-static: every event keeps a reference to this broadcaster for as long
     * as it is held.
     */
    public class ShowErrorMessageEvent extends c.d.a.l.b_2<ControlsOptionView> {

        public final String message;

        ShowErrorMessageEvent(String message) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(ControlsOptionView target) {
            target.showOptionTitle(message);
        }
    }
}
