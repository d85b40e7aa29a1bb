/*
 * Keeps the state of a ControlsOptionView so it can be replayed, using the Moxy view-state
 * pattern. Each interface method wraps its argument in a ViewCommand and lets the command queue in
 * mViewCommands place it by that command's strategy. The call then goes to every attached view,
 * and afterApply lets the strategy finish. The setters use AddToEndSingleStrategy, so the queue
 * holds only the latest value of each kind for a view that attaches later. showOptionTitle and
 * showOptionHint use OneExecutionStateStrategy, so each of those commands is dropped once a view
 * has received it.
 */
package ru.midavel.position.actions;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class DoneCheckBroadcaster extends com.arellomobile.mvp.viewstate.MvpViewState<ControlsOptionView> implements ControlsOptionView {
    @Override
    public void showOptionTitle(String title) {
        // The title is stored in the command so apply can hand the same text to a view that
        // attaches later; a null title is stored and forwarded unchanged.
        ShowErrorMessageEvent event = new ShowErrorMessageEvent(title);
        // The command is queued before the attached-view check; if it were queued after that
        // check, calls made while no view is attached would be lost.
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsOptionView listener : mViews) {
            listener.showOptionTitle(title);
        }
        // For this OneExecutionStateStrategy command, afterApply takes it back out of the queue,
        // so a title that has reached a view is not shown again on the next attach.
        mViewCommands.afterApply(event);
    }

    @Override
    public void setOptionVisible(boolean value) {
        // With AddToEndSingleStrategy, the queue removes any earlier SetProgressEvent and appends
        // this one. For example, the calls true then false leave only false to replay.
        SetProgressEvent event = new SetProgressEvent(value);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsOptionView listener : mViews) {
            listener.setOptionVisible(value);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setOptionChecked(boolean checked) {
        // Only the latest checked flag survives in the queue. After setOptionChecked(true) and
        // then setOptionChecked(false) with no view attached, a newly attached view receives only
        // false.
        SetClosedEvent event = new SetClosedEvent(checked);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsOptionView listener : mViews) {
            listener.setOptionChecked(checked);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void showOptionHint() {
        // This command carries no data. It stays queued only until one view has run it, so a hint
        // shown once is not shown again after the view is recreated.
        ShowChangeCloseStatusErrorEvent event = new ShowChangeCloseStatusErrorEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsOptionView listener : mViews) {
            listener.showOptionHint();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled flag is replaced rather than stacked, so the queue holds at most one
        // SetEnabledEvent at any time.
        SetEnabledEvent event = new SetEnabledEvent(enabled);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsOptionView listener : mViews) {
            listener.setEnabled(enabled);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setOptionSelected(boolean selected) {
        // The command class here differs from the method name; the queue and apply still route it
        // back to setOptionSelected.
        EnableDoneCheckBoxEvent event = new EnableDoneCheckBoxEvent(selected);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsOptionView listener : mViews) {
            listener.setOptionSelected(selected);
        }
        mViewCommands.afterApply(event);
    }

    /**
     * Its tag is "enableDoneCheckBox". Under AddToEndSingleStrategy, an earlier command is
     * replaced when it has the same command class, not the same tag.
     */
    public class EnableDoneCheckBoxEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsOptionView> {

        public final boolean value;

        EnableDoneCheckBoxEvent(boolean value) {
            super("enableDoneCheckBox", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ControlsOptionView target) {
            // apply is what the view state calls when it replays the queue to a newly attached
            // view, so it has to mirror the forwarding loop in setOptionSelected.
            target.setOptionSelected(value);
        }
    }

    public class SetEnabledEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsOptionView> {

        public final boolean value;

        SetEnabledEvent(boolean value) {
            super("setEnabled", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ControlsOptionView target) {
            target.setEnabled(value);
        }
    }

    public class SetClosedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsOptionView> {

        public final boolean value;

        SetClosedEvent(boolean value) {
            super("setClosed", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ControlsOptionView target) {
            target.setOptionChecked(value);
        }
    }

    public class ShowChangeCloseStatusErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsOptionView> {

        ShowChangeCloseStatusErrorEvent() {
            // Under OneExecutionStateStrategy, this hint is kept in the queue only until one view
            // has been given it.
            super("showChangeCloseStatusError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ControlsOptionView target) {
            target.showOptionHint();
        }
    }

    public class SetProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsOptionView> {

        public final boolean value;

        SetProgressEvent(boolean value) {
            super("setProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ControlsOptionView target) {
            target.setOptionVisible(value);
        }
    }

    public class ShowErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsOptionView> {

        public final String message;

        ShowErrorMessageEvent(String message) {
            // The captured message is the title that showOptionTitle received. It is replayed at
            // most until one view has taken it.
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ControlsOptionView target) {
            target.showOptionTitle(message);
        }
    }
}
