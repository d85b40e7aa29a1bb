package ru.midavel.position.actions;

import c.d.a.l.a_2;

/** View state that records each command and forwards it to the attached views. */
public class SwitchesRelay extends a_2<ControlsListView> implements ControlsListView  {
    public SwitchesRelay() {
        super();
    }
    @Override
    public void showControlsEmpty() {
        TogglePositionsVisibilityInGroupEvent event = new TogglePositionsVisibilityInGroupEvent();
        // As in every method here, a.b gets the event even with no view attached, and a.a gets it
        // only after the loop over b finishes.
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (ControlsListView view : b) {
                view.showControlsEmpty();
            }
            a.a(event);
        }
    }
    @Override
    public void setControlsState(boolean p0, boolean p1) {
        // The two flags keep their order: p0 is stored as first and p1 as second, and replay calls
        // setControlsState(first, second).
        SetSwitchesEvent event = new SetSwitchesEvent(p0, p1);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (ControlsListView view : b) {
                view.setControlsState(p0, p1);
            }
            a.a(event);
        }
    }
    @Override
    public void setControlsVisible(boolean p0) {
        ToggleProgressEvent event = new ToggleProgressEvent(p0);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (ControlsListView view : b) {
                view.setControlsVisible(p0);
            }
            a.a(event);
        }
    }
    @Override
    public void showControlsTitle(String p0) {
        ShowSwitchErrorEvent event = new ShowSwitchErrorEvent(p0);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (ControlsListView view : b) {
                view.showControlsTitle(p0);
            }
            a.a(event);
        }
    }
    @Override
    public void showControlsSaved() {
        TogglePositionFieldsVisibilityEvent event = new TogglePositionFieldsVisibilityEvent();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (ControlsListView view : b) {
                view.showControlsSaved();
            }
            a.a(event);
        }
    }
    @Override
    public void setControlsEnabled(boolean p0) {
        // setControlsEnabled records ChangeEditActionButtonVisibilityEvent, whose a(...) calls
        // setControlsEnabled with the same flag.
        ChangeEditActionButtonVisibilityEvent event = new ChangeEditActionButtonVisibilityEvent(p0);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (ControlsListView view : b) {
                view.setControlsEnabled(p0);
            }
            a.a(event);
        }
    }
    public class SetSwitchesEvent extends c.d.a.l.b_2<ControlsListView> {
        public final boolean first;
        public final boolean second;
        SetSwitchesEvent(boolean first, boolean second) {
            // SetSwitchesEvent is the only event in this file that passes b_2 to the base; the
            // rest use a_2 or c_2.
            super("setSwitches", c.d.a.l.d.b_2.class);
            this.first = first;
            this.second = second;
        }
        @Override
        public void a(ControlsListView controlsListView) {
            controlsListView.setControlsState(first, second);
        }
    }
    public class TogglePositionFieldsVisibilityEvent extends c.d.a.l.b_2<ControlsListView> {
        TogglePositionFieldsVisibilityEvent() {
            // Both events whose tags end in "Switch" replay calls that are not switch calls: this
            // one replays showControlsSaved, the next one showControlsEmpty.
            super("togglePositionFieldsVisibilitySwitch", c.d.a.l.d.c_2.class);
        }
        @Override
        public void a(ControlsListView controlsListView) {
            controlsListView.showControlsSaved();
        }
    }
    public class TogglePositionsVisibilityInGroupEvent extends c.d.a.l.b_2<ControlsListView> {
        TogglePositionsVisibilityInGroupEvent() {
            super("togglePositionsVisibilityInGroupSwitch", c.d.a.l.d.c_2.class);
        }
        @Override
        public void a(ControlsListView controlsListView) {
            controlsListView.showControlsEmpty();
        }
    }
    public class ShowSwitchErrorEvent extends c.d.a.l.b_2<ControlsListView> {
        public final String message;
        ShowSwitchErrorEvent(String message) {
            // The tag "showError" replays showControlsTitle. The message is stored as given, null
            // included.
            super("showError", c.d.a.l.d.a_2.class);
            this.message = message;
        }
        @Override
        public void a(ControlsListView controlsListView) {
            controlsListView.showControlsTitle(message);
        }
    }
    public class ToggleProgressEvent extends c.d.a.l.b_2<ControlsListView> {
        public final boolean visible;
        ToggleProgressEvent(boolean visible) {
            super("toggleProgress", c.d.a.l.d.a_2.class);
            this.visible = visible;
        }
        @Override
        public void a(ControlsListView controlsListView) {
            controlsListView.setControlsVisible(visible);
        }
    }
    public class ChangeEditActionButtonVisibilityEvent extends c.d.a.l.b_2<ControlsListView> {
        public final boolean editable;
        ChangeEditActionButtonVisibilityEvent(boolean editable) {
            super("changeEditActionButtonVisibility", c.d.a.l.d.a_2.class);
            this.editable = editable;
        }
        @Override
        public void a(ControlsListView controlsListView) {
            controlsListView.setControlsEnabled(editable);
        }
    }
}
