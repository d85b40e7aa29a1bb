/*
 * Buffers and forwards calls on the work edit view. Each method wraps its arguments in a command,
 * registers it with the inherited command queue, delivers the call to every attached view, then
 * reports completion so the command's strategy can trim the queue. Views that attach later get the
 * remaining commands replayed through apply. The form, errors and closing are one-shot, the option
 * list keeps only its latest value, and the save progress pair goes through ReplaceCommandReducer
 * under one shared tag.
 */
package ru.midavel.subcontractors;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import java.util.List;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.adapter.AdapterItem;

public class ItemsListViewState extends MvpViewState<WorkEditView> implements WorkEditView {

    /**
     * If no view is attached, the early return leaves the command queued without afterApply. The
     * one-shot form request is then delivered once a view attaches, rather than lost.
     */
    @Override public void showWorkForm() {
        ItemsListUpdateCommand cmd = new ItemsListUpdateCommand();
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkEditView view : mViews) {
            view.showWorkForm();
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * The reason text is stored in the command, so a view that attaches after the failure still
     * receives the same message.
     */
    @Override public void showWorkError(String reason) {
        ItemsListErrorCommand cmd = new ItemsListErrorCommand(reason);
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkEditView view : mViews) {
            view.showWorkError(reason);
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Show and hide progress are queued under the same tag "progress", which lets
     * ReplaceCommandReducer handle both states of the indicator together.
     */
    @Override public void showSaveProgress() {
        ItemsListShowProgressCommand cmd = new ItemsListShowProgressCommand();
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkEditView view : mViews) {
            view.showSaveProgress();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override public void hideSaveProgress() {
        ItemsListHideProgressCommand cmd = new ItemsListHideProgressCommand();
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkEditView view : mViews) {
            view.hideSaveProgress();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override public void showWorkOptions(List<? extends AdapterItem> options) {
        ItemsListAdapterItemsCommand cmd = new ItemsListAdapterItemsCommand(options);
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkEditView view : mViews) {
            view.showWorkOptions(options);
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Registered as one-shot: the close goes to the views attached now, or to the next one to
     * attach. It is then removed from the queue instead of being replayed again.
     */
    @Override public void closeScreen() {
        ItemsListCloseScreenCommand cmd = new ItemsListCloseScreenCommand();
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkEditView view : mViews) {
            view.closeScreen();
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Each command is a non-static inner class, so besides its arguments it keeps a reference to
     * this view state.
     */
    public class ItemsListUpdateCommand extends ViewCommand<WorkEditView> {

        ItemsListUpdateCommand() {
            super("updateItemsList", OneExecutionStateStrategy.class);
        }

        @Override public void apply(WorkEditView view) {
            view.showWorkForm();
        }
    }

    public class ItemsListErrorCommand extends ViewCommand<WorkEditView> {

        public final String reason;

        ItemsListErrorCommand(String reason) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.reason = reason;
        }

        @Override public void apply(WorkEditView view) {
            view.showWorkError(reason);
        }
    }

    /**
     * Shares the tag "progress" and ReplaceCommandReducer with ItemsListHideProgressCommand. The
     * two are told apart only by which view method apply calls.
     */
    public class ItemsListShowProgressCommand extends ViewCommand<WorkEditView> {

        ItemsListShowProgressCommand() {
            super("progress", ReplaceCommandReducer.class);
        }

        @Override public void apply(WorkEditView view) {
            view.showSaveProgress();
        }
    }

    public class ItemsListHideProgressCommand extends ViewCommand<WorkEditView> {

        ItemsListHideProgressCommand() {
            super("progress", ReplaceCommandReducer.class);
        }

        @Override public void apply(WorkEditView view) {
            view.hideSaveProgress();
        }
    }

    /**
     * Only the newest option list is kept for replay. A second showWorkOptions call supersedes the
     * first one in the queue.
     */
    public class ItemsListAdapterItemsCommand extends ViewCommand<WorkEditView> {

        public final List<? extends AdapterItem> items;

        ItemsListAdapterItemsCommand(List<? extends AdapterItem> items) {
            super("showAdapterItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override public void apply(WorkEditView view) {
            view.showWorkOptions(items);
        }
    }

    /**
     * Uses the same one-shot strategy as the form and error commands, so closing the screen is
     * never replayed after it has run.
     */
    public class ItemsListCloseScreenCommand extends ViewCommand<WorkEditView> {

        ItemsListCloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override public void apply(WorkEditView view) {
            view.closeScreen();
        }
    }
}
