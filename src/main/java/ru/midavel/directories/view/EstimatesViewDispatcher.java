/*
 * Mirrors every ErrorDialogView call as a Moxy view command: each method builds the command,
 * passes it to the queue's beforeApply, calls the same method on all attached views, and finishes
 * with afterApply. The command kind decides what the queue keeps for views that attach later.
 * Swipe, editing, counter, result list and directory list use AddToEndSingleStrategy, so only the
 * newest of each survives. The other ten calls are one-shot events under OneExecutionStateStrategy
 * that leave the queue after delivery, and while no view is attached they wait in call order.
 */
package ru.midavel.directories.view;

import java.util.List;

import ru.midavel.controller.ZeroDataController;
import ru.midavel.estimate.directory.DirectoryItem;
import ru.midavel.format.Optional2;
import ru.midavel.ui.adapter.AdapterItem;

/**
 * View state for {@link ErrorDialogView}: each command is recorded before it is applied
 * to the attached views and marked as applied afterwards.
 */
public class EstimatesViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<ErrorDialogView> implements ErrorDialogView {
    /**
     * Stored as a ToggleSearchCommand. AddToEndSingleStrategy matches by command class, so this
     * does not displace a ToggleProgressCommand even though both carry a boolean named isEnabled.
     */
    @Override
    public void setSwipeEnabled(boolean isEnabled) {
        ToggleSearchCommand command = new ToggleSearchCommand(isEnabled);
        this.mViewCommands.beforeApply(command);
        // The early return skips afterApply, so a one-shot command recorded here stays queued
        // until a view attaches and it is replayed; state commands stay queued either way.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.setSwipeEnabled(isEnabled);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showEmpty() {
        // A one-shot: if showEmpty runs twice with no view attached, both commands are queued and
        // both are replayed in order on attach.
        OnEstimateStepFoundCommand command = new OnEstimateStepFoundCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.showEmpty();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void scrollToTop() {
        // scrollToTop is queued as a one-shot, so a view that attaches after it has already been
        // delivered does not scroll again.
        HideZeroDataCommand command = new HideZeroDataCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.scrollToTop();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void clearSelection() {
        // clearSelection takes the same one-shot path: it is delivered to all current views and
        // then removed by afterApply.
        OpenInAppBillingControllerCommand command = new OpenInAppBillingControllerCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.clearSelection();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showFailure(Throwable th) {
        // The Throwable is held in the command until delivery, so a failure reported while no view
        // is attached still reaches the first view to attach.
        CloseAfterUnexpectedStateCommand command = new CloseAfterUnexpectedStateCommand(th);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.showFailure(th);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setEditable(boolean editable) {
        // Replacement example: setEditable(true), setCounterVisible(true), setEditable(false)
        // leaves the queue holding the counter command followed by the editable-false command,
        // because the newer ToggleProgressCommand removes the older one and goes to the end.
        ToggleProgressCommand command = new ToggleProgressCommand(editable);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.setEditable(editable);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress are separate one-shots. Called in that order with no view
        // attached, both are queued and replayed in that order, so the view ends with progress
        // hidden.
        ShowChooseEstimateScreenCommand command = new ShowChooseEstimateScreenCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.showProgress();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showResults(List<? extends AdapterItem> list) {
        // The command keeps the same list object it was given, with no copy, so any later change
        // the caller makes to that list shows up when the command is replayed.
        ShowDirectoryTableCommand command = new ShowDirectoryTableCommand(list);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.showResults(list);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showNotice(String message) {
        // The notice text is delivered once, and a view that attaches after delivery does not get
        // it.
        OnPositionOrGroupAddedCommand command = new OnPositionOrGroupAddedCommand(message);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.showNotice(message);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setCounterVisible(boolean show) {
        // Only the newest counter visibility is kept for replay, so a newly attached view gets the
        // last value passed in.
        ToggleDialogProgressCommand command = new ToggleDialogProgressCommand(show);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.setCounterVisible(show);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        ShowNoEstimatesDialogCommand command = new ShowNoEstimatesDialogCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.hideProgress();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void loadItems(List<DirectoryItem> list, Optional2<Integer> optional) {
        // Both arguments are stored together in one command, so a replay always pairs the
        // directory list with the Optional2 it was passed with, and a newer call replaces both.
        ShowDirectoriesCommand command = new ShowDirectoriesCommand(list, optional);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.loadItems(list, optional);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void openUrl(String str) {
        // The string is kept as given, null included, and passed to openUrl once per call.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(str);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.openUrl(str);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setZeroDataListener(ZeroDataController.Config config) {
        // The config is delivered once. Unlike the state commands, it is not kept for views that
        // attach after delivery, so such a view receives a config only from a later
        // setZeroDataListener call.
        ShowZeroDataCommand command = new ShowZeroDataCommand(config);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.setZeroDataListener(config);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void refresh() {
        // refresh is queued like the other one-shots, so each call made while detached produces
        // one refresh on the next attach.
        HideErrorCommand command = new HideErrorCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.mViews) {
            estimatesView.refresh();
        }
        this.mViewCommands.afterApply(command);
    }

    /**
     * Each command class's apply calls the same view method that its dispatcher method forwards
     * to, so replay and direct delivery have the same effect.
     */
    public class CloseAfterUnexpectedStateCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        public final Throwable throwable;

        CloseAfterUnexpectedStateCommand(Throwable th) {
            // The tag string passed to super labels the command; the strategy class decides how
            // long the command stays queued.
            super("closeAfterUnexpectedState", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.throwable = th;
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.showFailure(this.throwable);
        }
    }

    public class HideErrorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        HideErrorCommand() {
            super("hideError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.refresh();
        }
    }

    public class HideZeroDataCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        HideZeroDataCommand() {
            super("hideZeroData", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.scrollToTop();
        }
    }

    public class ShowZeroDataCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        public final ZeroDataController.Config zeroData;

        ShowZeroDataCommand(ZeroDataController.Config config) {
            super("showZeroData", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.zeroData = config;
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.setZeroDataListener(this.zeroData);
        }
    }

    public class ShowErrorMessageCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        public final String url;

        ShowErrorMessageCommand(String str) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.url = str;
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.openUrl(this.url);
        }
    }

    public class ToggleSearchCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        public final boolean isEnabled;

        ToggleSearchCommand(boolean z) {
            super("toggleSearch", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.isEnabled = z;
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.setSwipeEnabled(this.isEnabled);
        }
    }

    public class OpenInAppBillingControllerCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        OpenInAppBillingControllerCommand() {
            super("openInAppBillingController", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.clearSelection();
        }
    }

    public class ToggleDialogProgressCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        public final boolean show;

        ToggleDialogProgressCommand(boolean z) {
            super("toggleDialogProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.show = z;
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.setCounterVisible(this.show);
        }
    }

    public class ToggleProgressCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        public final boolean isEnabled;

        ToggleProgressCommand(boolean z) {
            super("toggleProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.isEnabled = z;
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.setEditable(this.isEnabled);
        }
    }

    /**
     * Replays showNotice with the stored text and is removed from the queue after it has been
     * applied.
     */
    public class OnPositionOrGroupAddedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        public final String message;

        OnPositionOrGroupAddedCommand(String str) {
            super("onPositionOrGroupAdded", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.showNotice(this.message);
        }
    }

    /**
     * The list is typed with ? extends AdapterItem, so it can be read back and passed on to
     * showResults but not added to.
     */
    public class ShowDirectoryTableCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        public final List<? extends AdapterItem> items;

        ShowDirectoryTableCommand(List<? extends AdapterItem> list) {
            super("showDirectoryTable", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = list;
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.showResults(this.items);
        }
    }

    /**
     * Both fields are final and set once in the constructor, so a queued command cannot be
     * repointed after recording; the objects they refer to can still change.
     */
    public class ShowDirectoriesCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        public final List<DirectoryItem> directories;
        public final Optional2<Integer> onSelected;

        ShowDirectoriesCommand(List<DirectoryItem> list, Optional2<Integer> optional) {
            super("showDirectories", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.directories = list;
            this.onSelected = optional;
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.loadItems(this.directories, this.onSelected);
        }
    }

    public class ShowChooseEstimateScreenCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        ShowChooseEstimateScreenCommand() {
            super("showChooseEstimateScreen", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.showProgress();
        }
    }

    /**
     * Replays hideProgress; as a one-shot, its replay order relative to
     * ShowChooseEstimateScreenCommand follows call order.
     */
    public class ShowNoEstimatesDialogCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        ShowNoEstimatesDialogCommand() {
            super("showNoEstimatesDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.hideProgress();
        }
    }

    /**
     * Takes no arguments, so every instance is alike, yet duplicates are kept one per call because
     * the one-shot strategy does not merge them.
     */
    public class OnEstimateStepFoundCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ErrorDialogView> {
        OnEstimateStepFoundCommand() {
            super("onEstimateStepFound", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ErrorDialogView estimatesView) {
            estimatesView.showEmpty();
        }
    }
}
