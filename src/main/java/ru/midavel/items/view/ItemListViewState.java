/*
 * Buffers and relays the calls a presenter makes to an EditDialogView. Each method wraps its
 * arguments in a ViewCommand, queues it through beforeApply, forwards the call to every attached
 * view, and then calls afterApply. The option list and the save-enabled flag keep only their
 * latest value, while field errors and close are delivered once each.
 */
package ru.midavel.items.view;

import java.util.List;

import ru.midavel.warehouse.tool.ToolCategory;

// Each call is recorded as a command in the queue (a) and forwarded to the attached views (b).
public class ItemListViewState extends com.arellomobile.mvp.viewstate.MvpViewState<EditDialogView> implements EditDialogView {

    public class ShowDataCommand extends com.arellomobile.mvp.viewstate.ViewCommand<EditDialogView> {
        public final List<ToolCategory> items;

        ShowDataCommand(final List<ToolCategory> items) {
            // Keep-latest strategy: a new options list replaces the queued one, so a view that
            // attaches later sees only the most recent categories.
            super("showData", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(final EditDialogView view) {
            view.showOptions(items);
        }
    }

    @Override
    public void showOptions(final List<ToolCategory> items) {

        final ShowDataCommand command = new ShowDataCommand(items);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final EditDialogView view : mViews) {
            view.showOptions(items);
        }

        mViewCommands.afterApply(command);
    }


    public class ShowErrorDialogCommand extends com.arellomobile.mvp.viewstate.ViewCommand<EditDialogView> {
        public final String message;
        public final boolean enabled;

        ShowErrorDialogCommand(final String message, final boolean enabled) {
            // The message and the enabled flag travel together in one command, so on replay they
            // are applied as the same pair that was passed in.
            super("showErrorDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
            this.enabled = enabled;
        }

        @Override
        public void apply(final EditDialogView view) {
            view.showFieldError(message, enabled);
        }
    }

    @Override
    public void showFieldError(final String message, final boolean enabled) {

        final ShowErrorDialogCommand command = new ShowErrorDialogCommand(message, enabled);
        mViewCommands.beforeApply(command);

        // While no view is attached the field error stays queued, because afterApply is skipped,
        // and it is shown once on the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final EditDialogView view : mViews) {
            view.showFieldError(message, enabled);
        }

        mViewCommands.afterApply(command);
    }


    public class ToggleLoadingCommand extends com.arellomobile.mvp.viewstate.ViewCommand<EditDialogView> {
        public final boolean enabled;

        ToggleLoadingCommand(final boolean enabled) {
            // For example, setSaveEnabled(false) then setSaveEnabled(true) while detached replays
            // only true.
            super("toggleLoading", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(final EditDialogView view) {
            view.setSaveEnabled(enabled);
        }
    }

    @Override
    public void setSaveEnabled(final boolean enabled) {

        final ToggleLoadingCommand command = new ToggleLoadingCommand(enabled);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final EditDialogView view : mViews) {
            view.setSaveEnabled(enabled);
        }

        mViewCommands.afterApply(command);
    }


    public class BackCommand extends com.arellomobile.mvp.viewstate.ViewCommand<EditDialogView> {
        BackCommand() {
            // Close is one-shot. A close requested while detached runs when a view next attaches
            // and is then removed, so it does not close later views again.
            super("back", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final EditDialogView view) {
            view.close();
        }
    }

    @Override
    public void close() {

        final BackCommand command = new BackCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final EditDialogView view : mViews) {
            view.close();
        }

        mViewCommands.afterApply(command);
    }

}
