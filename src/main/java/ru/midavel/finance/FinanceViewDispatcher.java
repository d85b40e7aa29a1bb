/*
 * Records each ContentView call as a Moxy view command and forwards it to all attached views, so
 * the view state can be rebuilt when a view attaches. Five calls (title, downloading, items,
 * refreshing, visibility) keep only their latest command through AddToEndSingleStrategy.
 * showMessage and hideKeyboard are one-shots under OneExecutionStateStrategy, and showError uses
 * SkipStrategy and is never queued. Every method calls beforeApply first, calls afterApply only
 * after all views have been reached, and returns between the two if there is no view.
 */
package ru.midavel.finance;

import java.util.List;

import ru.midavel.ui.adapter.AdapterItem;

/**
 * View state for {@link ContentView}: each command is recorded before it is applied
 * to the attached views and marked as applied afterwards.
 */
public class FinanceViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<ContentView> implements ContentView {
    @Override
    public void showTitle(String str) {
        // The string goes into a command whose apply calls showTitle, so replay restores the last
        // title: two calls with "A" then "B" leave only the "B" command queued.
        ShowUserAvatarCommand command = new ShowUserAvatarCommand(str);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.mViews) {
            contentView.showTitle(str);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setDownloading(boolean z) {
        // Downloading and refreshing are stored by separate command classes, so each keeps its own
        // latest value; setDownloading(true) then setRefreshing(false) keeps both.
        ToggleButtonsCommand command = new ToggleButtonsCommand(z);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.mViews) {
            contentView.setDownloading(z);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showItems(List<? extends AdapterItem> items) {
        // Each showItems call replaces the previous ShowItemsCommand, so the queue never holds
        // more than one item list.
        ShowItemsCommand command = new ShowItemsCommand(items);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.mViews) {
            contentView.showItems(items);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String str) {
        // A message sent while no view is attached stays queued and is shown once when a view
        // attaches.
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(str);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.mViews) {
            contentView.showMessage(str);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setRefreshing(boolean z) {
        ToggleFullscreenProgressCommand command = new ToggleFullscreenProgressCommand(z);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.mViews) {
            contentView.setRefreshing(z);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showError(String str) {
        // With SkipStrategy nothing is recorded, so if no view is attached the error text is lost
        // instead of waiting, unlike with showMessage.
        ShowErrorSnackCommand command = new ShowErrorSnackCommand(str);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.mViews) {
            contentView.showError(str);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        // hideKeyboard is queued as a one-shot, so if no view was present when it was called, a
        // view attaching later still gets it once.
        NotifyFinancialBlockChangedCommand command = new NotifyFinancialBlockChangedCommand();
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.mViews) {
            contentView.hideKeyboard();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setVisible(boolean z) {
        // The boolean is stored in the command's animate field and replayed through setVisible, so
        // a new view gets the last visibility passed in.
        ToggleReloadButtonAnimationCommand command = new ToggleReloadButtonAnimationCommand(z);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.mViews) {
            contentView.setVisible(z);
        }
        this.mViewCommands.afterApply(command);
    }

    /**
     * Each command class here pairs one strategy with one ContentView method, and its apply
     * repeats exactly that method call.
     */
    public class ToggleFullscreenProgressCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ContentView> {
        public final boolean show;

        ToggleFullscreenProgressCommand(boolean z) {
            super("toggleFullscreenProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.show = z;
        }

        @Override
        public void apply(ContentView contentView) {
            contentView.setRefreshing(this.show);
        }
    }

    public class NotifyFinancialBlockChangedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ContentView> {
        NotifyFinancialBlockChangedCommand() {
            super("notifyFinancialBlockChanged", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContentView contentView) {
            contentView.hideKeyboard();
        }
    }

    public class ToggleButtonsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ContentView> {
        public final boolean downloading;

        ToggleButtonsCommand(boolean z) {
            super("toggleButtons", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.downloading = z;
        }

        @Override
        public void apply(ContentView contentView) {
            contentView.setDownloading(this.downloading);
        }
    }

    public class ShowErrorSnackCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ContentView> {
        public final String errorMessage;

        ShowErrorSnackCommand(String str) {
            // SkipStrategy's beforeApply and afterApply leave the queue untouched, so this command
            // object is used only for the dispatcher call itself.
            super("showErrorSnack", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
            this.errorMessage = str;
        }

        @Override
        public void apply(ContentView contentView) {
            contentView.showError(this.errorMessage);
        }
    }

    public class ToggleReloadButtonAnimationCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ContentView> {
        public final boolean animate;

        ToggleReloadButtonAnimationCommand(boolean z) {
            super("toggleReloadButtonAnimation", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.animate = z;
        }

        @Override
        public void apply(ContentView contentView) {
            contentView.setVisible(this.animate);
        }
    }

    public class ShowErrorDialogCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ContentView> {
        public final String errorMessage;

        ShowErrorDialogCommand(String str) {
            super("showErrorDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            // Removed from the queue after its first delivery, so reattaching a view does not show
            // the same message again.
            this.errorMessage = str;
        }

        @Override
        public void apply(ContentView contentView) {
            contentView.showMessage(this.errorMessage);
        }
    }

    /**
     * Keeps the caller's list object itself, so changes made to it after this call appear when the
     * command is replayed to a new view.
     */
    public class ShowItemsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ContentView> {
        public final List<? extends AdapterItem> estimateFrames;

        ShowItemsCommand(List<? extends AdapterItem> list) {
            super("showItems", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.estimateFrames = list;
        }

        @Override
        public void apply(ContentView contentView) {
            contentView.showItems(this.estimateFrames);
        }
    }

    public class ShowUserAvatarCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ContentView> {
        public final String userAvatar;

        ShowUserAvatarCommand(String str) {
            super("showUserAvatar", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.userAvatar = str;
        }

        @Override
        public void apply(ContentView contentView) {
            contentView.showTitle(this.userAvatar);
        }
    }
}
