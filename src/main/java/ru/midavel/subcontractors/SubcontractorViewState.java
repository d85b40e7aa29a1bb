/*
 * Queues and forwards calls on the works list view so that views attaching later can be brought up
 * to date. Each method wraps its arguments in a command, registers it before delivery, calls the
 * same method on every view in mViews, then lets the queue run the command's strategy afterwards.
 * The empty and loading states share the tag "progress" with RemoveCommandReducer. The work name
 * and the chosen contact are one-shot, and the color item list keeps only its latest value.
 */
package ru.midavel.subcontractors;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import java.util.List;
import ru.midavel.estimate.contact.ContactWithId;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.ui.subcontractor.item.SubcontractorColorItem;

public class SubcontractorViewState extends MvpViewState<WorksView> implements WorksView {

    /**
     * The name goes out in OnErrorCommand, tagged showErrorMessage and one-shot. It reaches the
     * views once and is then removed from the queue.
     */
    @Override public void showWorkName(String name) {
        OnErrorCommand cmd = new OnErrorCommand(name);
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorksView view : mViews) {
            view.showWorkName(name);
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Sent as ShowProgressCommand, while showWorksLoading uses HideProgressCommand. Both use the
     * "progress" tag, so RemoveCommandReducer sees them as one pair.
     */
    @Override public void showEmptyWorks() {
        ShowProgressCommand cmd = new ShowProgressCommand();
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorksView view : mViews) {
            view.showEmptyWorks();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override public void showWorksLoading() {
        HideProgressCommand cmd = new HideProgressCommand();
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorksView view : mViews) {
            view.showWorksLoading();
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * The command keeps the same list reference it was given, and AddToEndSingleStrategy keeps
     * only the newest list for replay.
     */
    @Override public void showWorkList(List<SubcontractorColorItem> items) {
        ShowSubcontractorColorItemsCommand cmd = new ShowSubcontractorColorItemsCommand(items);
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorksView view : mViews) {
            view.showWorkList(items);
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Delivered once. A contact passed while no view is attached waits in the queue, reaches the
     * next view to attach, and is then dropped.
     */
    @Override public void showWork(ContactWithId contactWithId) {
        OnSuccessCommand cmd = new OnSuccessCommand(contactWithId);
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (WorksView view : mViews) {
            view.showWork(contactWithId);
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Same tag and strategy as HideProgressCommand; apply calls showEmptyWorks.
     */
    public class ShowProgressCommand extends ViewCommand<WorksView> {

        ShowProgressCommand() {
            super("progress", RemoveCommandReducer.class);
        }

        @Override public void apply(WorksView view) {
            view.showEmptyWorks();
        }
    }

    public class HideProgressCommand extends ViewCommand<WorksView> {

        HideProgressCommand() {
            super("progress", RemoveCommandReducer.class);
        }

        @Override public void apply(WorksView view) {
            view.showWorksLoading();
        }
    }

    public class OnSuccessCommand extends ViewCommand<WorksView> {

        /**
         * The contact given to showWork, replayed unchanged to a view that attaches before the
         * command has run.
         */
        public final ContactWithId result;

        OnSuccessCommand(ContactWithId result) {
            super("onSuccess", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override public void apply(WorksView view) {
            view.showWork(result);
        }
    }

    public class OnErrorCommand extends ViewCommand<WorksView> {

        /**
         * Holds the name passed to showWorkName, which apply sends back through that same method.
         */
        public final String error;

        OnErrorCommand(String error) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override public void apply(WorksView view) {
            view.showWorkName(error);
        }
    }

    /**
     * Only one such command stays queued at a time, so the views rebuild from the latest list
     * rather than from each one in turn.
     */
    public class ShowSubcontractorColorItemsCommand extends ViewCommand<WorksView> {

        public final List<SubcontractorColorItem> items;

        ShowSubcontractorColorItemsCommand(List<SubcontractorColorItem> items) {
            super("showSubcontractorColorItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override public void apply(WorksView view) {
            view.showWorkList(items);
        }
    }
}
