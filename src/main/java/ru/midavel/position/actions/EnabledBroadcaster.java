package ru.midavel.position.actions;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class EnabledBroadcaster extends c.d.a.l.a_2<ControlsToggleView> implements ControlsToggleView {
    @Override
    public void setEnabled(boolean enabled) {
        SetEnabledEvent event = new SetEnabledEvent(enabled);
        // Recorded even when no view is attached; the early return below skips only the loop and
        // a.a, which runs after every view has the new state.
        a.b(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ControlsToggleView listener : b) {
            listener.setEnabled(enabled);
        }
        a.a(event);
    }

    public class SetEnabledEvent extends c.d.a.l.b_2<ControlsToggleView> {

        public final boolean value;

        SetEnabledEvent(boolean value) {
            super("setEnabled", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(ControlsToggleView target) {
            target.setEnabled(value);
        }
    }
}
