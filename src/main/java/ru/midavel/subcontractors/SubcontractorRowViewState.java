/*
 * Mirrors calls on the work details view. Each call becomes a command that is queued through the
 * inherited command list, forwarded to every attached view, then completed so the queue can apply
 * its strategy. All three commands carry the tag "subcontractor_row_info" with
 * ReplaceCommandReducer. Showing an item, reporting a save and reporting a deletion are therefore
 * queued as one group of row state.
 */
package ru.midavel.subcontractors;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.subcontractor.item.SubcontractorItem;

public class SubcontractorRowViewState extends MvpViewState<WorkDetailsView>
        implements WorkDetailsView {

    /**
     * The item and its material flag are captured together, so a replay shows the same item in the
     * same mode.
     */
    @Override public void showWorkItem(SubcontractorItem item, boolean isMaterial) {
        SetRowInfoCommand cmd = new SetRowInfoCommand(item, isMaterial);
        mViewCommands.beforeApply(cmd);

        // Without attached views the call stops here. The command stays registered and reaches a
        // view that attaches later.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkDetailsView view : mViews) {
            view.showWorkItem(item, isMaterial);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override public void showWorkSaved() {
        HideRowInfoCommand cmd = new HideRowInfoCommand();
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkDetailsView view : mViews) {
            view.showWorkSaved();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override public void showWorkDeleted() {
        ResetRowInfoCommand cmd = new ResetRowInfoCommand();
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorkDetailsView view : mViews) {
            view.showWorkDeleted();
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * The tag must match the one used by HideRowInfoCommand and ResetRowInfoCommand for the three
     * commands to be handled as one group.
     */
    public class SetRowInfoCommand extends ViewCommand<WorkDetailsView> {

        public final SubcontractorItem row;
        public final boolean isMaterial;

        SetRowInfoCommand(SubcontractorItem row, boolean isMaterial) {
            super("subcontractor_row_info", ReplaceCommandReducer.class);

            this.row = row;
            this.isMaterial = isMaterial;
        }

        @Override public void apply(WorkDetailsView view) {
            view.showWorkItem(row, isMaterial);
        }
    }

    /**
     * Carries no data; replay only calls showWorkSaved, under the same row tag as the item it
     * follows.
     */
    public class HideRowInfoCommand extends ViewCommand<WorkDetailsView> {

        HideRowInfoCommand() {
            super("subcontractor_row_info", ReplaceCommandReducer.class);
        }

        @Override public void apply(WorkDetailsView view) {
            view.showWorkSaved();
        }
    }

    /**
     * Like HideRowInfoCommand, this only calls a view method on replay, here showWorkDeleted.
     */
    public class ResetRowInfoCommand extends ViewCommand<WorkDetailsView> {

        ResetRowInfoCommand() {
            super("subcontractor_row_info", ReplaceCommandReducer.class);
        }

        @Override public void apply(WorkDetailsView view) {
            view.showWorkDeleted();
        }
    }
}
