package ru.midavel.position.actions;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class EnabledBroadcaster extends com.arellomobile.mvp.viewstate.MvpViewState<ControlsToggleView> implements ControlsToggleView {
    @Override
    public void setEnabled(boolean enabled) {
        SetEnabledEvent event = new SetEnabledEvent(enabled);
        // Recorded even when no view is attached; the early return below skips only the loop and
        // a.a, which runs after every view has the new state.
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsToggleView listener : mViews) {
            listener.setEnabled(enabled);
        }
        mViewCommands.afterApply(event);
    }

    public class SetEnabledEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsToggleView> {

        public final boolean value;

        SetEnabledEvent(boolean value) {
            super("setEnabled", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ControlsToggleView target) {
            target.setEnabled(value);
        }
    }
}
