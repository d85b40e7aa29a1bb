/*
 * Relays MaterialControlsView calls to attached views in the same way, recording one inner event
 * per call in the command queue before forwarding it. Strategies differ by event: five use
 * AddToEndSingleStrategy, one uses OneExecutionStateStrategy, and two use SkipStrategy. The other
 * four pass the project's RemoveCommandReducer or ReplaceCommandReducer classes instead. Those
 * four come in pairs sharing a tag, "Error" for showMessage and onConfirmed and "Progress" for
 * showProgress and hideProgressBar, so what stays queued for them depends on those reducer
 * classes.
 */
package ru.midavel.position.actions;

import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

/** View state that records each command and forwards it to the attached views. */
public class ActionButtonsRelay extends MvpViewState<MaterialControlsView> implements MaterialControlsView  {
    public ActionButtonsRelay() {
        super();
    }
    /**
     * Records ShowErrorEvent under the tag "Error", with ReplaceCommandReducer as its strategy
     * class, then forwards the message unchanged to each attached view.
     */
    @Override
    public void showMessage(String p0) {
        ShowErrorEvent event = new ShowErrorEvent(p0);
        mViewCommands.beforeApply(event);
        // Views are called in the order of mViews; an exception from one view stops the loop and
        // skips afterApply, leaving the event in the queue.
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.showMessage(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * ToggleFullscreenProgressEvent keeps only its latest value: setFirstControl(true) then
     * setFirstControl(false) leaves a single false entry for views restored later.
     */
    @Override
    public void setFirstControl(boolean p0) {
        ToggleFullscreenProgressEvent event = new ToggleFullscreenProgressEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.setFirstControl(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * ToggleSwitchGroupVisibilityEvent also keeps only the latest flag, so a restored view gets
     * setSecondControl with the last value.
     */
    @Override
    public void setSecondControl(boolean p0) {
        ToggleSwitchGroupVisibilityEvent event = new ToggleSwitchGroupVisibilityEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.setSecondControl(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Records ShowRefusePositionActionButtonEvent, latest value only, replayed as setThirdControl.
     */
    @Override
    public void setThirdControl(boolean p0) {
        ShowRefusePositionActionButtonEvent event = new ShowRefusePositionActionButtonEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.setThirdControl(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * SetSwitchEvent uses SkipStrategy, so nothing is kept: only views attached at call time get
     * setFourthControl, and a view attached afterwards never receives this value from the relay.
     */
    @Override
    public void setFourthControl(boolean p0) {
        SetSwitchEvent event = new SetSwitchEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.setFourthControl(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * PositionRefusalStateChangedEvent is one-shot: with views attached it runs once and leaves
     * the queue; with none attached it waits and runs once on the next attach.
     */
    @Override
    public void setFifthControl(boolean p0) {
        PositionRefusalStateChangedEvent event = new PositionRefusalStateChangedEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.setFifthControl(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * ToggleSwitchEvent also uses SkipStrategy, so showControlsLoading reaches only views attached
     * at that moment.
     */
    @Override
    public void showControlsLoading() {
        ToggleSwitchEvent event = new ToggleSwitchEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.showControlsLoading();
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * ShowEditActionButtonsEvent and HideAllActionButtonsEvent are separate classes, so each keeps
     * its own latest entry and both can sit in the queue. Replay follows last-call order:
     * hideControlsLoading, showControls, hideControlsLoading leaves HideAll first and ShowEdit
     * last.
     */
    @Override
    public void hideControlsLoading() {
        ShowEditActionButtonsEvent event = new ShowEditActionButtonsEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.hideControlsLoading();
            }
            mViewCommands.afterApply(event);
        }
    }
    @Override
    public void showControls() {
        HideAllActionButtonsEvent event = new HideAllActionButtonsEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.showControls();
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Records ClearErrorEvent under the same "Error" tag as ShowErrorEvent but with
     * RemoveCommandReducer, so its effect on a queued error message is set by that class, not by
     * anything in this relay.
     */
    @Override
    public void onConfirmed() {
        ClearErrorEvent event = new ClearErrorEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.onConfirmed();
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Forms the "Progress" pair with showProgress; views attached now are told to hide the bar
     * whatever the queue holds afterwards.
     */
    @Override
    public void hideProgressBar() {
        HideProgressEvent event = new HideProgressEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.hideProgressBar();
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Records ShowProgressEvent under the "Progress" tag; attached views are called regardless of
     * what the reducer does with the queue.
     */
    @Override
    public void showProgress() {
        ShowProgressEvent event = new ShowProgressEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialControlsView view : mViews) {
                view.showProgress();
            }
            mViewCommands.afterApply(event);
        }
    }
    public class ClearErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        ClearErrorEvent() {
            super("Error", RemoveCommandReducer.class);
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.onConfirmed();
        }
    }
    /**
     * Holds the message reference for as long as its reducer keeps this event queued.
     */
    public class ShowErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        public final String message;
        ShowErrorEvent(String message) {
            super("Error", ReplaceCommandReducer.class);
            this.message = message;
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.showMessage(message);
        }
    }
    /**
     * HideProgressEvent and ShowProgressEvent share the tag "Progress" in the same way:
     * hideProgressBar passes RemoveCommandReducer and showProgress passes ReplaceCommandReducer.
     * These two pairs are the only events here using those reducers; all others pass classes from
     * c.d.a.l.d.
     */
    public class HideProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        HideProgressEvent() {
            super("Progress", RemoveCommandReducer.class);
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.hideProgressBar();
        }
    }
    public class ShowProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        ShowProgressEvent() {
            super("Progress", ReplaceCommandReducer.class);
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.showProgress();
        }
    }
    /**
     * The refused flag is final and fixed at creation, so a queued event replays the value from
     * its own call even if later calls passed a different one.
     */
    public class PositionRefusalStateChangedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        public final boolean refused;
        PositionRefusalStateChangedEvent(boolean refused) {
            super("onPositionRefusalStateChanged", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.refused = refused;
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.setFifthControl(refused);
        }
    }
    /**
     * The flag is stored only so that apply can pass it to setFourthControl; under SkipStrategy
     * the event is not kept in the queue after the call.
     */
    public class SetSwitchEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        public final boolean on;
        SetSwitchEvent(boolean on) {
            super("setSwitch", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
            this.on = on;
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.setFourthControl(on);
        }
    }
    public class ShowEditActionButtonsEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        ShowEditActionButtonsEvent() {
            super("showEditActionButtons", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.hideControlsLoading();
        }
    }
    public class HideAllActionButtonsEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        HideAllActionButtonsEvent() {
            super("hideAllActionButtons", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.showControls();
        }
    }
    public class ShowRefusePositionActionButtonEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        public final boolean visible;
        ShowRefusePositionActionButtonEvent(boolean visible) {
            super("showRefusePositionActionButton", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.setThirdControl(visible);
        }
    }
    public class ToggleFullscreenProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        public final boolean visible;
        ToggleFullscreenProgressEvent(boolean visible) {
            super("toggleFullscreenProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.setFirstControl(visible);
        }
    }
    public class ToggleSwitchEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        ToggleSwitchEvent() {
            super("toggleSwitch", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.showControlsLoading();
        }
    }
    public class ToggleSwitchGroupVisibilityEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialControlsView> {
        public final boolean visible;
        ToggleSwitchGroupVisibilityEvent(boolean visible) {
            super("toggleSwitchGroupVisibility", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }
        @Override
        public void apply(MaterialControlsView materialControlsView) {
            materialControlsView.setSecondControl(visible);
        }
    }
}
