/*
 * Buffers and relays the calls a presenter makes to a ListDialogView, so that a view that is
 * detached or recreated can be brought back to the right state. Every interface method builds a
 * matching ViewCommand holding its arguments and passes it to the inherited mViewCommands queue
 * through beforeApply. It then calls the same method on every view in mViews and finally calls
 * afterApply. The strategy class given to each command's constructor decides what the queue keeps.
 * List, table, counter, editable and swipe calls keep only their latest value, while notices,
 * listeners, selection clearing, refresh, URL opening and scrolling are held until they have been
 * delivered once.
 */
package ru.midavel.directories.view;

import java.util.List;

import ru.midavel.controller.ZeroDataController;
import ru.midavel.estimate.directory.DirectoryItem;
import ru.midavel.format.Optional2;
import ru.midavel.ui.adapter.AdapterItem;

// Each call is recorded as a command in the queue (a) and forwarded to the attached views (b).
public class DirectoriesViewState extends com.arellomobile.mvp.viewstate.MvpViewState<ListDialogView> implements ListDialogView {

    /**
     * Captures the list and callback passed to loadItems so that apply can repeat the call on a
     * view that attaches later. The list reference is stored as is, so later changes the caller
     * makes to that list show up on replay.
     */
    public class ShowDirectoriesCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListDialogView> {
        public final List<DirectoryItem> items;
        public final Optional2<Integer> callback;

        ShowDirectoriesCommand(final List<DirectoryItem> items, final Optional2<Integer> callback) {
            // AddToEndSingleStrategy removes any earlier queued command of this kind before
            // appending, so only the newest data is replayed. For example, loadItems(a) followed
            // by loadItems(b) while detached leaves only b for the next view.
            super("showDirectories", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = items;
            this.callback = callback;
        }

        @Override
        public void apply(final ListDialogView view) {
            // Replay goes through the view's own loadItems, the same entry point a live call uses,
            // so the view handles both cases the same way.
            view.loadItems(items, callback);
        }
    }

    @Override
    public void loadItems(final List<DirectoryItem> items, final Optional2<Integer> callback) {

        final ShowDirectoriesCommand command = new ShowDirectoriesCommand(
                items,
                callback
        );
        // The command is queued before delivery so that it is recorded even when the early return
        // below skips everything else.
        mViewCommands.beforeApply(command);

        // With no view attached the method returns without calling afterApply. The command stays
        // in the queue and is handed to the next view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Every attached view receives the same argument objects. If one view throws, the views
        // after it are not called and afterApply is not reached.
        for (final ListDialogView view : mViews) {
            view.loadItems(items, callback);
        }

        // For this strategy afterApply leaves the queue unchanged, so the latest list stays
        // available to views that attach later.
        mViewCommands.afterApply(command);
    }

    public class ShowDirectoryTableCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListDialogView> {
        public final List<? extends AdapterItem> items;

        ShowDirectoryTableCommand(final List<? extends AdapterItem> items) {
            // This uses the same keep-latest strategy as loadItems but is a separate command kind,
            // so a queued table and a queued directory list are kept side by side rather than
            // replacing each other.
            super("showDirectoryTable", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(final ListDialogView view) {
            view.showResults(items);
        }
    }

    @Override
    public void showResults(final List<? extends AdapterItem> items) {

        final ShowDirectoryTableCommand command = new ShowDirectoryTableCommand(items);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final ListDialogView view : mViews) {
            view.showResults(items);
        }

        mViewCommands.afterApply(command);
    }

    public class OnPositionOrGroupAddedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListDialogView> {
        public final String name;

        OnPositionOrGroupAddedCommand(final String name) {
            // OneExecutionStateStrategy appends the command and removes it again in afterApply, so
            // a notice reaches a view once and is not repeated when a view attaches later. Two
            // notices sent while detached are both kept, in call order.
            super("onPositionOrGroupAdded", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.name = name;
        }

        @Override
        public void apply(final ListDialogView view) {
            view.showNotice(name);
        }
    }

    @Override
    public void showNotice(final String name) {

        final OnPositionOrGroupAddedCommand command = new OnPositionOrGroupAddedCommand(name);
        mViewCommands.beforeApply(command);

        // If no view is attached the notice is held, because afterApply is skipped. It is shown
        // when a view next attaches and is then dropped.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final ListDialogView view : mViews) {
            view.showNotice(name);
        }

        // Removes the delivered notice from the queue so that a later attach does not show it a
        // second time.
        mViewCommands.afterApply(command);
    }


    public class ShowZeroDataCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListDialogView> {
        public final ZeroDataController.Config zeroData;

        ShowZeroDataCommand(final ZeroDataController.Config zeroData) {
            // The zero-data config is delivered once rather than kept as lasting state. After a
            // view has received it, a freshly attached view will not get it again from this queue.
            super("showZeroData", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.zeroData = zeroData;
        }

        @Override
        public void apply(final ListDialogView view) {
            view.setZeroDataListener(zeroData);
        }
    }

    @Override
    public void setZeroDataListener(final ZeroDataController.Config zeroData) {

        final ShowZeroDataCommand command = new ShowZeroDataCommand(zeroData);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final ListDialogView view : mViews) {
            view.setZeroDataListener(zeroData);
        }

        mViewCommands.afterApply(command);
    }


    public class OpenInAppBillingControllerCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListDialogView> {
        OpenInAppBillingControllerCommand() {
            // This command carries no data. Queuing it only records that clearSelection must run
            // once on the view.
            super("openInAppBillingController", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ListDialogView view) { view.clearSelection(); }
    }

    @Override
    public void clearSelection() {

        final OpenInAppBillingControllerCommand command = new OpenInAppBillingControllerCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final ListDialogView view : mViews) {
            view.clearSelection();
        }

        mViewCommands.afterApply(command);
    }


    public class HideErrorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListDialogView> {
        HideErrorCommand () {
            super("hideError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ListDialogView view) {
            view.refresh();
        }
    }

    @Override
    public void refresh() {

        // Each call queues a new command even when one is already pending. Two refresh calls made
        // while detached therefore cause two refreshes on attach.
        final HideErrorCommand command = new HideErrorCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final ListDialogView view : mViews) {
            view.refresh();
        }

        mViewCommands.afterApply(command);
    }


    public class ShowErrorMessageCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListDialogView> {
        public final String message;

        ShowErrorMessageCommand(final String message) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(final ListDialogView view) {
            view.openUrl(message);
        }
    }

    @Override
    public void openUrl(final String message) {

        // The message string goes unchanged to openUrl, both here and on replay, and the command
        // is removed from the queue after its first delivery.
        final ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final ListDialogView view : mViews) {
            view.openUrl(message);
        }

        mViewCommands.afterApply(command);
    }


    public class HideZeroDataCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListDialogView> {
        HideZeroDataCommand () {
            super("hideZeroData", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ListDialogView view) {
            view.scrollToTop();
        }
    }

    @Override
    public void scrollToTop() {

        // A scroll request made while detached is kept and performed once when a view attaches.
        final HideZeroDataCommand command = new HideZeroDataCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final ListDialogView view : mViews) {
            view.scrollToTop();
        }

        mViewCommands.afterApply(command);
    }

    public class ToggleDialogProgressCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListDialogView> {
        public final boolean visible;

        ToggleDialogProgressCommand(final boolean visible) {
            // Only the latest counter visibility is kept. For example, setCounterVisible(true)
            // then setCounterVisible(false) while detached replays just false.
            super("toggleDialogProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final ListDialogView view) {
            view.setCounterVisible(visible);
        }
    }

    @Override
    public void setCounterVisible(final boolean visible) {

        final ToggleDialogProgressCommand command = new ToggleDialogProgressCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final ListDialogView view : mViews) {
            view.setCounterVisible(visible);
        }

        mViewCommands.afterApply(command);
    }

    public class ToggleProgressCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListDialogView> {
        public final boolean visible;

        ToggleProgressCommand(final boolean visible) {
            // The flag is passed straight to setEditable, and only its newest value stays queued
            // for views that attach later.
            super("toggleProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final ListDialogView view) {
            view.setEditable(visible);
        }
    }

    @Override
    public void setEditable(final boolean visible) {

        final ToggleProgressCommand command = new ToggleProgressCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final ListDialogView view : mViews) {
            view.setEditable(visible);
        }

        mViewCommands.afterApply(command);
    }


    public class ToggleSearchCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListDialogView> {
        public final boolean visible;
        ToggleSearchCommand(final boolean visible) {
            // The swipe flag follows the same keep-latest rule, so a reattached view gets the last
            // value set rather than the whole history.
            super("toggleSearch", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final ListDialogView view) {
            view.setSwipeEnabled(visible);
        }
    }

    @Override
    public void setSwipeEnabled(final boolean visible) {

        final ToggleSearchCommand command = new ToggleSearchCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final ListDialogView view : mViews) {
            view.setSwipeEnabled(visible);
        }

        mViewCommands.afterApply(command);
    }

}
