package ru.midavel.position.actions;

import c.d.a.l.a_2;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

/** View state that records each command and forwards it to the attached views. */
public class ActionButtonsRelay extends a_2<MaterialControlsView> implements MaterialControlsView  {
    public ActionButtonsRelay() {
        super();
    }
    @Override
    public void showMessage(String p0) {
        ShowErrorEvent event = new ShowErrorEvent(p0);
        // a.b receives the command even when b is null or empty. a.a runs only after every
        // attached view got the call, so an exception thrown by a view skips a.a.
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.showMessage(p0);
            }
            a.a(event);
        }
    }
    /**
     * Each of the five numbered setters builds an event named for a different action: fullscreen
     * progress, switch group visibility, refuse button, switch, and refusal state. Each event's
     * a(...) calls back the same numbered setter with the stored flag.
     */
    @Override
    public void setFirstControl(boolean p0) {
        ToggleFullscreenProgressEvent event = new ToggleFullscreenProgressEvent(p0);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.setFirstControl(p0);
            }
            a.a(event);
        }
    }
    @Override
    public void setSecondControl(boolean p0) {
        ToggleSwitchGroupVisibilityEvent event = new ToggleSwitchGroupVisibilityEvent(p0);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.setSecondControl(p0);
            }
            a.a(event);
        }
    }
    @Override
    public void setThirdControl(boolean p0) {
        ShowRefusePositionActionButtonEvent event = new ShowRefusePositionActionButtonEvent(p0);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.setThirdControl(p0);
            }
            a.a(event);
        }
    }
    @Override
    public void setFourthControl(boolean p0) {
        SetSwitchEvent event = new SetSwitchEvent(p0);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.setFourthControl(p0);
            }
            a.a(event);
        }
    }
    @Override
    public void setFifthControl(boolean p0) {
        PositionRefusalStateChangedEvent event = new PositionRefusalStateChangedEvent(p0);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.setFifthControl(p0);
            }
            a.a(event);
        }
    }
    @Override
    public void showControlsLoading() {
        // showControlsLoading records ToggleSwitchEvent with tag "toggleSwitch", and
        // hideControlsLoading records ShowEditActionButtonsEvent. Replay calls the loading
        // methods, not any switch method.
        ToggleSwitchEvent event = new ToggleSwitchEvent();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.showControlsLoading();
            }
            a.a(event);
        }
    }
    @Override
    public void hideControlsLoading() {
        ShowEditActionButtonsEvent event = new ShowEditActionButtonsEvent();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.hideControlsLoading();
            }
            a.a(event);
        }
    }
    @Override
    public void showControls() {
        // showControls records HideAllActionButtonsEvent. Despite that name, its a(...) calls
        // showControls.
        HideAllActionButtonsEvent event = new HideAllActionButtonsEvent();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.showControls();
            }
            a.a(event);
        }
    }
    @Override
    public void onConfirmed() {
        ClearErrorEvent event = new ClearErrorEvent();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.onConfirmed();
            }
            a.a(event);
        }
    }
    @Override
    public void showProgress() {
        ShowProgressEvent event = new ShowProgressEvent();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.showProgress();
            }
            a.a(event);
        }
    }
    @Override
    public void hideProgressBar() {
        HideProgressEvent event = new HideProgressEvent();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (MaterialControlsView view : b) {
                view.hideProgressBar();
            }
            a.a(event);
        }
    }
    /**
     * ClearErrorEvent and ShowErrorEvent share the tag "Error" and differ only in the reducer
     * class given to the base. onConfirmed gets RemoveCommandReducer and showMessage gets
     * ReplaceCommandReducer.
     */
    public class ClearErrorEvent extends c.d.a.l.b_2<MaterialControlsView> {
        ClearErrorEvent() {
            super("Error", RemoveCommandReducer.class);
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.onConfirmed();
        }
    }
    public class ShowErrorEvent extends c.d.a.l.b_2<MaterialControlsView> {
        /**
         * The message is stored as given, so a null reaches the views and any replay unchanged.
         */
        public final String message;
        ShowErrorEvent(String message) {
            super("Error", ReplaceCommandReducer.class);
            this.message = message;
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.showMessage(message);
        }
    }
    /**
     * ShowProgressEvent and HideProgressEvent share the tag "Progress" in the same way:
     * showProgress passes RemoveCommandReducer and hideProgressBar passes ReplaceCommandReducer.
     * These two pairs are the only events here using those reducers; all others pass classes from
     * c.d.a.l.d.
     */
    public class ShowProgressEvent extends c.d.a.l.b_2<MaterialControlsView> {
        ShowProgressEvent() {
            super("Progress", RemoveCommandReducer.class);
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.showProgress();
        }
    }
    public class HideProgressEvent extends c.d.a.l.b_2<MaterialControlsView> {
        HideProgressEvent() {
            super("Progress", ReplaceCommandReducer.class);
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.hideProgressBar();
        }
    }
    public class PositionRefusalStateChangedEvent extends c.d.a.l.b_2<MaterialControlsView> {
        public final boolean refused;
        PositionRefusalStateChangedEvent(boolean refused) {
            super("onPositionRefusalStateChanged", c.d.a.l.d.c_2.class);
            this.refused = refused;
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.setFifthControl(refused);
        }
    }
    public class SetSwitchEvent extends c.d.a.l.b_2<MaterialControlsView> {
        public final boolean on;
        SetSwitchEvent(boolean on) {
            // SetSwitchEvent and ToggleSwitchEvent are the only events in this class that pass e_2
            // to the base.
            super("setSwitch", c.d.a.l.d.e_2.class);
            this.on = on;
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.setFourthControl(on);
        }
    }
    public class ShowEditActionButtonsEvent extends c.d.a.l.b_2<MaterialControlsView> {
        ShowEditActionButtonsEvent() {
            super("showEditActionButtons", c.d.a.l.d.a_2.class);
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.hideControlsLoading();
        }
    }
    public class HideAllActionButtonsEvent extends c.d.a.l.b_2<MaterialControlsView> {
        HideAllActionButtonsEvent() {
            super("hideAllActionButtons", c.d.a.l.d.a_2.class);
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.showControls();
        }
    }
    public class ShowRefusePositionActionButtonEvent extends c.d.a.l.b_2<MaterialControlsView> {
        public final boolean visible;
        ShowRefusePositionActionButtonEvent(boolean visible) {
            super("showRefusePositionActionButton", c.d.a.l.d.a_2.class);
            this.visible = visible;
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.setThirdControl(visible);
        }
    }
    public class ToggleFullscreenProgressEvent extends c.d.a.l.b_2<MaterialControlsView> {
        public final boolean visible;
        ToggleFullscreenProgressEvent(boolean visible) {
            super("toggleFullscreenProgress", c.d.a.l.d.a_2.class);
            this.visible = visible;
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.setFirstControl(visible);
        }
    }
    public class ToggleSwitchEvent extends c.d.a.l.b_2<MaterialControlsView> {
        ToggleSwitchEvent() {
            super("toggleSwitch", c.d.a.l.d.e_2.class);
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.showControlsLoading();
        }
    }
    public class ToggleSwitchGroupVisibilityEvent extends c.d.a.l.b_2<MaterialControlsView> {
        public final boolean visible;
        ToggleSwitchGroupVisibilityEvent(boolean visible) {
            super("toggleSwitchGroupVisibility", c.d.a.l.d.a_2.class);
            this.visible = visible;
        }
        @Override
        public void a(MaterialControlsView materialControlsView) {
            materialControlsView.setSecondControl(visible);
        }
    }
}
