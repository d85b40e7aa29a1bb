/*
 * Records and forwards the calls made on a ControlsActionView so that a view which attaches later
 * or is recreated receives the same state. Each method builds a ViewCommand, queues it with
 * beforeApply, calls every attached view, and then runs afterApply. The three setters use
 * AddToEndSingleStrategy and keep one latest command each. showActionTitle and showActionHint use
 * OneExecutionStateStrategy and are dropped after one delivery. The strategy is fixed inside each
 * command's constructor, so changing how a call is remembered means changing that command class.
 */
package ru.midavel.position.actions;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class ProgressBroadcaster extends com.arellomobile.mvp.viewstate.MvpViewState<ControlsActionView> implements ControlsActionView {
    @Override
    public void showActionTitle(String title) {
        // The title is held in the command. If no view is attached, it waits in the queue and is
        // shown by the first view to attach.
        ShowErrorMessageEvent event = new ShowErrorMessageEvent(title);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsActionView listener : mViews) {
            listener.showActionTitle(title);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setActionVisible(boolean value) {
        // Repeated calls do not grow the queue, because AddToEndSingleStrategy removes the
        // previous SetProgressEvent before appending the new one.
        SetProgressEvent event = new SetProgressEvent(value);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsActionView listener : mViews) {
            listener.setActionVisible(value);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setActionChecked(boolean checked) {
        // After setActionChecked(true) and then setActionChecked(false), only the false command
        // remains to replay.
        SetClosedEvent event = new SetClosedEvent(checked);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsActionView listener : mViews) {
            listener.setActionChecked(checked);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void showActionHint() {
        // The hint carries no argument. Once an attached view has shown it, afterApply removes it
        // from the queue.
        ShowChangeCloseStatusErrorEvent event = new ShowChangeCloseStatusErrorEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsActionView listener : mViews) {
            listener.showActionHint();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the most recent enabled flag is kept for replay to a later view.
        SetEnabledEvent event = new SetEnabledEvent(enabled);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ControlsActionView listener : mViews) {
            listener.setEnabled(enabled);
        }
        mViewCommands.afterApply(event);
    }

    public class SetEnabledEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsActionView> {

        public final boolean value;

        SetEnabledEvent(boolean value) {
            super("setEnabled", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ControlsActionView target) {
            target.setEnabled(value);
        }
    }

    /**
     * Its tag is "setClosed", but it drives setActionChecked. Replacement under
     * AddToEndSingleStrategy goes by this command class.
     */
    public class SetClosedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsActionView> {

        public final boolean value;

        SetClosedEvent(boolean value) {
            super("setClosed", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ControlsActionView target) {
            target.setActionChecked(value);
        }
    }

    /**
     * Under OneExecutionStateStrategy, this command stays queued only until its first delivery.
     */
    public class ShowChangeCloseStatusErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsActionView> {

        ShowChangeCloseStatusErrorEvent() {
            super("showChangeCloseStatusError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ControlsActionView target) {
            target.showActionHint();
        }
    }

    public class SetProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsActionView> {

        public final boolean value;

        SetProgressEvent(boolean value) {
            super("setProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ControlsActionView target) {
            target.setActionVisible(value);
        }
    }

    public class ShowErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ControlsActionView> {

        public final String message;

        ShowErrorMessageEvent(String message) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ControlsActionView target) {
            // Replay passes the stored message to showActionTitle, which gives a later view the
            // same text the original call had.
            target.showActionTitle(message);
        }
    }
}
