/*
 * Buffers and relays the calls a presenter makes to a SettingsView. Every interface method wraps
 * its arguments in a ViewCommand, records it in mViewCommands through beforeApply, calls the same
 * method on each attached view, and then calls afterApply. The strategy passed to each command
 * sets its fate. Keep-latest commands hold the name, the choices, notifications and sound for any
 * view that attaches later. One-shot commands wait until a view receives them once. Skip commands
 * (showEstimate, showPageMessage) are never queued, so they reach only the views attached at the
 * moment of the call.
 */
package ru.midavel.items.view;

import java.util.List;

import ru.midavel.controller.ZeroDataController;
import ru.midavel.warehouse.tool.Warehouse;
import ru.midavel.ui.adapter.AdapterItem;

// Each call is recorded as a command in the queue (a) and forwarded to the attached views (b).
public class WarehouseViewState extends com.arellomobile.mvp.viewstate.MvpViewState<SettingsView> implements SettingsView {

    public class ShowSummaryInfoCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final String summary;

        ShowSummaryInfoCommand(final String summary) {
            // Only the newest summary is kept, so a reattached view shows the last name set.
            super("showSummaryInfo", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.summary = summary;
        }

        @Override
        public void apply(final SettingsView view) {
            view.showName(summary);
        }
    }

    @Override
    public void showName(final String summary) {

        final ShowSummaryInfoCommand command= new ShowSummaryInfoCommand(summary);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.showName(summary);
        }

        mViewCommands.afterApply(command);
    }


    public class ShowItemsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final List<? extends AdapterItem> items;
        public final boolean enabled;

        ShowItemsCommand(final List<? extends AdapterItem> items, final boolean enabled) {
            // The items and the enabled flag are stored as one command, so a new showChoices call
            // replaces both at once.
            super("showItems", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = items;
            this.enabled = enabled;
        }

        @Override
        public void apply(final SettingsView view) {
            view.showChoices(items, enabled);
        }
    }

    @Override
    public void showChoices(final List<? extends AdapterItem> items,
                            final boolean enabled) {

        final ShowItemsCommand command = new ShowItemsCommand(items, enabled);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.showChoices(items, enabled);
        }

        mViewCommands.afterApply(command);
    }


    public class ShowWarehouseActionsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final Warehouse warehouse;
        public final boolean canEdit;
        public final boolean canDelete;

        ShowWarehouseActionsCommand(final Warehouse warehouse,
                                    final boolean canEdit, final boolean canDelete) {
            // SkipStrategy does not add the command to the queue at all. It is delivered only to
            // the views currently attached and is never replayed.
            super("showWarehouseActions", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
            this.warehouse = warehouse;
            this.canEdit = canEdit;
            this.canDelete = canDelete;
        }

        @Override
        public void apply(final SettingsView view) {
            view.showEstimate(warehouse, canEdit, canDelete);
        }
    }

    @Override
    public void showEstimate(final Warehouse warehouse,
                             final boolean canEdit, final boolean canDelete) {

        final ShowWarehouseActionsCommand command =
                new ShowWarehouseActionsCommand(warehouse, canEdit, canDelete);
        mViewCommands.beforeApply(command);

        // For skip commands this early return means the call is simply lost when no view is
        // attached. For example, showEstimate made during recreation is not shown afterwards.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.showEstimate(warehouse, canEdit, canDelete);
        }

        // afterApply has nothing to remove here, because the skip strategy never queued this
        // command.
        mViewCommands.afterApply(command);
    }


    public class ShowErrorDialogCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final String message;

        ShowErrorDialogCommand(final String message) {
            super("showErrorDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(final SettingsView view) {
            view.showHint(message);
        }
    }

    @Override
    public void showHint(final String message) {

        final ShowErrorDialogCommand command = new ShowErrorDialogCommand(message);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.showHint(message);
        }

        mViewCommands.afterApply(command);
    }


    public class OpenToolScreenCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final int toolId;
        public final String toolName;

        OpenToolScreenCommand(final int toolId, final String toolName) {
            // Skip strategy again: opening the page message depends on a view being attached at
            // call time. Otherwise the request is dropped.
            super("openToolScreen", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
            this.toolId = toolId;
            this.toolName = toolName;
        }

        @Override
        public void apply(final SettingsView view) {
            view.showPageMessage(toolId, toolName);
        }
    }

    @Override
    public void showPageMessage(final int toolId, final String toolName) {

        final OpenToolScreenCommand command = new OpenToolScreenCommand(toolId, toolName);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.showPageMessage(toolId, toolName);
        }

        mViewCommands.afterApply(command);
    }


    public class ToggleFullscreenProgressCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final boolean visible;

        ToggleFullscreenProgressCommand(final boolean visible) {
            // Unlike notifications and sound, auto-save uses the one-shot strategy. A value sent
            // while a view is attached is not kept for a view that attaches later.
            super("toggleFullscreenProgress", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final SettingsView view) {
            view.setAutoSave(visible);
        }
    }

    @Override
    public void setAutoSave(final boolean visible) {

        final ToggleFullscreenProgressCommand command =
                new ToggleFullscreenProgressCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.setAutoSave(visible);
        }

        mViewCommands.afterApply(command);
    }


    public class ToggleProgressCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final boolean visible;

        ToggleProgressCommand(final boolean visible) {
            // One-shot strategy. Each setDarkMode call made while detached is kept, and they are
            // replayed in order on attach, so the last call decides the final state.
            super("toggleProgress", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final SettingsView view) {
            view.setDarkMode(visible);
        }
    }

    @Override
    public void setDarkMode(final boolean visible) {

        final ToggleProgressCommand command = new ToggleProgressCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.setDarkMode(visible);
        }

        mViewCommands.afterApply(command);
    }


    public class ToggleSearchEditTextCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final boolean visible;

        ToggleSearchEditTextCommand(final boolean visible) {
            // Keep-latest strategy, so the most recent notifications flag is what a reattached
            // view receives.
            super("toggleSearchEditText", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final SettingsView view) {
            view.setNotifications(visible);
        }
    }

    @Override
    public void setNotifications(final boolean visible) {

        final ToggleSearchEditTextCommand command = new ToggleSearchEditTextCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.setNotifications(visible);
        }

        mViewCommands.afterApply(command);
    }


    public class ToggleSearchButtonCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final boolean visible;

        ToggleSearchButtonCommand(final boolean visible) {
            // The sound flag follows the same keep-latest rule as notifications.
            super("toggleSearchButton", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final SettingsView view) {
            view.setSound(visible);
        }
    }

    @Override
    public void setSound(final boolean visible) {

        final ToggleSearchButtonCommand command = new ToggleSearchButtonCommand(visible);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.setSound(visible);
        }

        mViewCommands.afterApply(command);
    }


    public class ShowWarehouseNotEmptyAlertDialogCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        ShowWarehouseNotEmptyAlertDialogCommand() {
            // A reset requested while detached runs once on the next attach and is then removed,
            // so it is not repeated on later attaches.
            super("showWarehouseNotEmptyAlertDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SettingsView view) {
            view.resetDefaults();
        }
    }

    @Override
    public void resetDefaults() {

        final ShowWarehouseNotEmptyAlertDialogCommand command =
                new ShowWarehouseNotEmptyAlertDialogCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.resetDefaults();
        }

        mViewCommands.afterApply(command);
    }


    public class HideFullscreenErrorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        HideFullscreenErrorCommand() {
            // Dismiss is one-shot, like reset, and carries no arguments.
            super("hideFullscreenError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SettingsView view) {
            view.dismiss();
        }
    }

    @Override
    public void dismiss() {

        final HideFullscreenErrorCommand command = new HideFullscreenErrorCommand();
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.dismiss();
        }

        mViewCommands.afterApply(command);
    }


    public class ShowFullscreenErrorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final ZeroDataController.Config error;

        ShowFullscreenErrorCommand(final ZeroDataController.Config error) {
            // The config passed to setEmptyListener is kept only until a view receives it once. A
            // view that attaches after that does not get it again from this queue.
            super("showFullscreenError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(final SettingsView view) {
            view.setEmptyListener(error);
        }
    }

    @Override
    public void setEmptyListener(final ZeroDataController.Config error) {

        final ShowFullscreenErrorCommand command = new ShowFullscreenErrorCommand(error);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final SettingsView view : mViews) {
            view.setEmptyListener(error);
        }

        // Removes the delivered one-shot command, so the queue keeps only the keep-latest state
        // for future attaches.
        mViewCommands.afterApply(command);
    }

}
