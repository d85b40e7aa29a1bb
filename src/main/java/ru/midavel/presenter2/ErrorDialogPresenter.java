/*
 * Records each CaptionView call as a command in the inherited queue and forwards it to every
 * attached view. When a view attaches later, queued commands are replayed to it through their
 * apply methods. All three commands use OneExecutionStateStrategy, so each stays queued only until
 * it has been applied once.
 */
package ru.midavel.presenter2;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

public class ErrorDialogPresenter extends MvpViewState<CaptionView> implements CaptionView {

    /**
     * Its apply calls hideCaption, so replaying this command hides the caption on a late view.
     */
    public class ShowConfirmationDialogCommand extends ViewCommand<CaptionView> {

        ShowConfirmationDialogCommand() {
            super("showConfirmationDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CaptionView view) {

            view.hideCaption();
        }
    }

    public class CloseCommand extends ViewCommand<CaptionView> {

        CloseCommand() {
            super("close", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CaptionView view) {
            view.close();
        }
    }

    public class ShowErrorCommand extends ViewCommand<CaptionView> {

        public final String message;

        ShowErrorCommand(String message) {
            super("showError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CaptionView view) {
            view.showCaption(message);
        }
    }

    @Override
    public void hideCaption() {
        ShowConfirmationDialogCommand command = new ShowConfirmationDialogCommand();
        // The command is queued before the view check. With no views attached, the early return
        // keeps it waiting, and the next view to attach gets hideCaption once.
        mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (CaptionView view : this.mViews) {
            view.hideCaption();
        }
        // This removes the one-shot command from the queue, so views attaching later do not see it
        // again.
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (CaptionView view : this.mViews) {
            view.close();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showCaption(String message) {
        // The message is held in the command so that a replay shows the same text as the direct
        // call.
        ShowErrorCommand command = new ShowErrorCommand(message);
        mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (CaptionView view : this.mViews) {
            view.showCaption(message);
        }
        this.mViewCommands.afterApply(command);
    }
}
