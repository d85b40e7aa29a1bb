/*
 * Relays ControlsListView calls to attached views, recording one inner event per call before
 * forwarding it, and finishing the event with afterApply only when a view was attached.
 * setControlsState uses AddToEndStrategy, so every call stays queued, and a reattached view
 * replays each (first, second) pair in call order. The two no-argument calls are one-shot, and the
 * remaining three keep only their latest value.
 */
package ru.midavel.position.actions;

import com.arellomobile.mvp.viewstate.MvpViewState;

/** View state that records each command and forwards it to the attached views. */
public class SwitchesRelay extends MvpViewState<ControlsListView> implements ControlsListView  {
    public SwitchesRelay() {
        super();
    }
    /**
     * TogglePositionsVisibilityInGroupEvent is one-shot, so showControlsEmpty runs once per call;
     * if no view is present now, it runs on the next attach.
     */
    @Override
    public void showControlsEmpty() {
        TogglePositionsVisibilityInGroupEvent event = new TogglePositionsVisibilityInGroupEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (ControlsListView view : mViews) {
                view.showControlsEmpty();
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Nothing is ever replaced here: calls with (true, false) then (false, false) queue two
     * SetSwitchesEvents. A view attaching afterwards gets setControlsState(true, false) followed
     * by (false, false), and the queue grows with each call.
     */
    @Override
    public void setControlsState(boolean p0, boolean p1) {
        SetSwitchesEvent event = new SetSwitchesEvent(p0, p1);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (ControlsListView view : mViews) {
                view.setControlsState(p0, p1);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * ToggleProgressEvent keeps only the last flag, so a restored view gets setControlsVisible
     * with the final value.
     */
    @Override
    public void setControlsVisible(boolean p0) {
        ToggleProgressEvent event = new ToggleProgressEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (ControlsListView view : mViews) {
                view.setControlsVisible(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * ShowSwitchErrorEvent keeps only the latest text and, unlike the one-shot events, stays
     * queued after it runs, so a view restored later is shown the last title string again.
     */
    @Override
    public void showControlsTitle(String p0) {
        ShowSwitchErrorEvent event = new ShowSwitchErrorEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (ControlsListView view : mViews) {
                view.showControlsTitle(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Records a one-shot TogglePositionFieldsVisibilityEvent, delivered once like
     * showControlsEmpty.
     */
    @Override
    public void showControlsSaved() {
        TogglePositionFieldsVisibilityEvent event = new TogglePositionFieldsVisibilityEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (ControlsListView view : mViews) {
                view.showControlsSaved();
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * ChangeEditActionButtonVisibilityEvent keeps only the last flag for restored views.
     */
    @Override
    public void setControlsEnabled(boolean p0) {
        ChangeEditActionButtonVisibilityEvent event = new ChangeEditActionButtonVisibilityEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (ControlsListView view : mViews) {
                view.setControlsEnabled(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * first and second hold p0 and p1 of setControlsState in that order; swapping them would
     * change what replayed views receive.
     */
    public class SetSwitchesEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsListView> {
        public final boolean first;
        public final boolean second;
        SetSwitchesEvent(boolean first, boolean second) {
            super("setSwitches", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.first = first;
            this.second = second;
        }
        @Override
        public void apply(ControlsListView controlsListView) {
            controlsListView.setControlsState(first, second);
        }
    }
    public class TogglePositionFieldsVisibilityEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsListView> {
        TogglePositionFieldsVisibilityEvent() {
            super("togglePositionFieldsVisibilitySwitch", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(ControlsListView controlsListView) {
            controlsListView.showControlsSaved();
        }
    }
    public class TogglePositionsVisibilityInGroupEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsListView> {
        TogglePositionsVisibilityInGroupEvent() {
            super("togglePositionsVisibilityInGroupSwitch", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(ControlsListView controlsListView) {
            controlsListView.showControlsEmpty();
        }
    }
    public class ShowSwitchErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsListView> {
        public final String message;
        ShowSwitchErrorEvent(String message) {
            super("showError", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.message = message;
        }
        @Override
        public void apply(ControlsListView controlsListView) {
            controlsListView.showControlsTitle(message);
        }
    }
    public class ToggleProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsListView> {
        public final boolean visible;
        ToggleProgressEvent(boolean visible) {
            super("toggleProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }
        @Override
        public void apply(ControlsListView controlsListView) {
            controlsListView.setControlsVisible(visible);
        }
    }
    public class ChangeEditActionButtonVisibilityEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsListView> {
        public final boolean editable;
        ChangeEditActionButtonVisibilityEvent(boolean editable) {
            super("changeEditActionButtonVisibility", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.editable = editable;
        }
        @Override
        public void apply(ControlsListView controlsListView) {
            controlsListView.setControlsEnabled(editable);
        }
    }
}
