/*
 * Records the calls made on a ConfirmDialogView and replays them to views that attach later. Each
 * method queues a ViewCommand with beforeApply, forwards the call to the attached views, and
 * finishes with afterApply. setConfirmEnabled keeps its latest value through
 * AddToEndSingleStrategy. showConfirmDialog and setConfirmText are delivered once and then
 * dropped. dismissConfirmDialog uses SingleStateStrategy, which clears the whole queue and leaves
 * only that dismiss command to replay.
 */
package ru.midavel.view.dialogs;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class SuccessViewBroadcaster extends com.arellomobile.mvp.viewstate.MvpViewState<ConfirmDialogView> implements ConfirmDialogView {
    @Override
    public void setConfirmEnabled(boolean enabled) {
        // Repeated calls replace one another in the queue. For example, true then false leaves
        // only false for a later view.
        ShowProgressEvent event = new ShowProgressEvent(enabled);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ConfirmDialogView listener : mViews) {
            listener.setConfirmEnabled(enabled);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void showConfirmDialog() {
        // The show request stays queued until one view has received it.
        HideErrorMessageEvent event = new HideErrorMessageEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ConfirmDialogView listener : mViews) {
            listener.showConfirmDialog();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void dismissConfirmDialog() {
        // SingleStateStrategy empties the queue in beforeApply before adding this command. Any
        // pending enabled flag, show request or text is dropped, and a later view receives only
        // dismissConfirmDialog.
        SuccessEvent event = new SuccessEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ConfirmDialogView listener : mViews) {
            listener.dismissConfirmDialog();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setConfirmText(String text) {
        // The text is captured for replay and kept only until its first delivery.
        ShowErrorMessageEvent event = new ShowErrorMessageEvent(text);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (ConfirmDialogView listener : mViews) {
            listener.setConfirmText(text);
        }
        mViewCommands.afterApply(event);
    }

    public class HideErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ConfirmDialogView> {

        HideErrorMessageEvent() {
            super("hideErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConfirmDialogView target) {
            target.showConfirmDialog();
        }
    }

    public class SuccessEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ConfirmDialogView> {

        SuccessEvent() {
            // SingleStateStrategy does nothing in afterApply, so this command stays in the queue
            // until another command clears it.
            super("success", com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class);
        }

        @Override
        public void apply(ConfirmDialogView target) {
            target.dismissConfirmDialog();
        }
    }

    public class ShowErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ConfirmDialogView> {

        public final String message;

        ShowErrorMessageEvent(String message) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ConfirmDialogView target) {
            target.setConfirmText(message);
        }
    }
    /**
     * The flag is replayed through setConfirmEnabled, and AddToEndSingleStrategy replaces any
     * earlier command of this class.
     */
    public class ShowProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ConfirmDialogView> {

        public final boolean value;

        ShowProgressEvent(boolean value) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ConfirmDialogView target) {
            target.setConfirmEnabled(value);
        }
    }
}
