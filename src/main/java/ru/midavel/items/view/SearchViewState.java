/*
 * Keeps the state of views of type FilterView and forwards calls to them. Each interface method
 * builds the matching command, lets the inherited command queue register it by the command's
 * strategy, then calls the same method on every attached view. Add-to-end-single commands
 * (setCompact, showSegments) stay queued and are replayed to views that attach later.
 * One-execution commands (showLabel, showCount, setFlags, setChecked) are delivered once:
 * afterApply removes them, and if no view is attached they wait in the queue for the next one.
 */
package ru.midavel.items.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import java.util.List;
import java.util.Set;
import ru.midavel.ui.equipment.preview.PreviewItem;

public class SearchViewState extends MvpViewState<FilterView>
        implements FilterView {

    /**
     * Add-to-end-single keeps only the newest instance of this command, so a view that attaches
     * later gets the last flag passed to setCompact, not the whole history.
     */
    public class ToggleSearchViewCommand extends ViewCommand<FilterView> {
        public final boolean visible;

        ToggleSearchViewCommand(boolean visible) {
            super("toggleSearchView", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override public void apply(FilterView view) {
            view.setCompact(visible);
        }
    }

    /**
     * One-execution: queued in beforeApply and removed in afterApply, so a reattached view does
     * not get the same message again.
     */
    public class ShowErrorDialogCommand extends ViewCommand<FilterView> {
        public final String message;

        ShowErrorDialogCommand(String message) {
            super("showErrorDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override public void apply(FilterView view) {
            view.showLabel(message);
        }
    }

    /**
     * Also one-execution; the int given to showCount reaches the views once and is not restored
     * when a view attaches again.
     */
    public class OnSuccessfullyMoveCommand extends ViewCommand<FilterView> {
        public final int position;

        OnSuccessfullyMoveCommand(int position) {
            super("onSuccessfullyMove", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override public void apply(FilterView view) {
            view.showCount(position);
        }
    }

    /**
     * Both booleans travel in one command, so setFlags is always replayed with the same pair it
     * was called with.
     */
    public class ToggleStubCommand extends ViewCommand<FilterView> {
        public final boolean enabled;
        public final boolean animated;

        ToggleStubCommand(boolean enabled, boolean animated) {
            super("toggleStub", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.enabled = enabled;
            this.animated = animated;
        }

        @Override public void apply(FilterView view) {
            view.setFlags(enabled, animated);
        }
    }

    /**
     * Only the latest list is kept; the reference is stored as passed, so changes made later to
     * that list show up if the command is replayed.
     */
    public class ShowItemsCommand extends ViewCommand<FilterView> {
        public final List<PreviewItem> items;

        ShowItemsCommand(List<PreviewItem> items) {
            super("showItems", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override public void apply(FilterView view) {
            view.showSegments(items);
        }
    }

    /**
     * One-execution: setChecked values are not kept for views that attach afterwards, unlike the
     * compact flag and the segment list.
     */
    public class ToggleLoadingCommand extends ViewCommand<FilterView> {
        public final boolean loading;

        ToggleLoadingCommand(boolean loading) {
            super("toggleLoading", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override public void apply(FilterView view) {
            view.setChecked(loading);
        }
    }

    /**
     * The command is created and queued first, so its strategy has already updated the queue by
     * the time attached views are called directly.
     */
    @Override public void setCompact(boolean compact) {
        ToggleSearchViewCommand command =
                new ToggleSearchViewCommand(compact);
        mViewCommands.beforeApply(command);
        Set<FilterView> views = mViews;
        // With no attached view afterApply is skipped, so this add-to-end-single command simply
        // waits in the queue until a view attaches.
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.setCompact(compact);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override public void showSegments(List<PreviewItem> items) {
        ShowItemsCommand command =
                new ShowItemsCommand(items);
        mViewCommands.beforeApply(command);
        Set<FilterView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.showSegments(items);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Called with no view attached, the message stays queued and the next attaching view shows it
     * once.
     */
    @Override public void showLabel(String message) {
        ShowErrorDialogCommand command =
                new ShowErrorDialogCommand(message);
        mViewCommands.beforeApply(command);
        Set<FilterView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.showLabel(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * The direct calls pass the same pair stored in the command, so a live view and a replay see
     * the same arguments.
     */
    @Override public void setFlags(boolean enabled, boolean animated) {
        ToggleStubCommand command =
                new ToggleStubCommand(enabled, animated);
        mViewCommands.beforeApply(command);
        Set<FilterView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.setFlags(enabled, animated);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override public void setChecked(boolean loading) {
        ToggleLoadingCommand command =
                new ToggleLoadingCommand(loading);
        mViewCommands.beforeApply(command);
        Set<FilterView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.setChecked(loading);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * afterApply runs only after every attached view has been called, and that is when the
     * one-execution command leaves the queue.
     */
    @Override public void showCount(int position) {
        OnSuccessfullyMoveCommand command =
                new OnSuccessfullyMoveCommand(position);
        mViewCommands.beforeApply(command);
        Set<FilterView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.showCount(position);
            }
            mViewCommands.afterApply(command);
        }
    }
}
