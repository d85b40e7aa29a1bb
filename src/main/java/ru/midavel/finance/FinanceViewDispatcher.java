package ru.midavel.finance;

import java.util.List;

import ru.midavel.ui.adapter.AdapterItem;

/**
 * View state for {@link ContentView}: each command is recorded before it is applied
 * to the attached views and marked as applied afterwards.
 */
public class FinanceViewDispatcher extends c.d.a.l.a_2<ContentView> implements ContentView {
    /**
     * Every method below keeps the same order: this.a.b first, then the return when this.b is null
     * or empty, then the views, then this.a.a. Keep that order when adding a method, since
     * this.a.a must only follow a loop that finished without an exception.
     */
    @Override
    public void showTitle(String str) {
        ShowUserAvatarCommand command = new ShowUserAvatarCommand(str);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.b) {
            contentView.showTitle(str);
        }
        this.a.a(command);
    }

    @Override
    public void setDownloading(boolean z) {
        ToggleButtonsCommand command = new ToggleButtonsCommand(z);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.b) {
            contentView.setDownloading(z);
        }
        this.a.a(command);
    }

    @Override
    public void showItems(List<? extends AdapterItem> items) {
        // The list reference itself goes into the command, not a copy. Later changes to that list
        // are what a view sees when the command's a(...) runs.
        ShowItemsCommand command = new ShowItemsCommand(items);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.b) {
            contentView.showItems(items);
        }
        this.a.a(command);
    }

    @Override
    public void showMessage(String str) {
        // A null or empty message is not checked here; it reaches showMessage and the command
        // unchanged.
        ShowErrorDialogCommand command = new ShowErrorDialogCommand(str);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.b) {
            contentView.showMessage(str);
        }
        this.a.a(command);
    }

    @Override
    public void setRefreshing(boolean z) {
        ToggleFullscreenProgressCommand command = new ToggleFullscreenProgressCommand(z);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.b) {
            contentView.setRefreshing(z);
        }
        this.a.a(command);
    }

    @Override
    public void showError(String str) {
        ShowErrorSnackCommand command = new ShowErrorSnackCommand(str);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.b) {
            contentView.showError(str);
        }
        this.a.a(command);
    }

    @Override
    public void hideKeyboard() {
        // No argument is captured, so each call builds a new but identical command object.
        NotifyFinancialBlockChangedCommand command = new NotifyFinancialBlockChangedCommand();
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.b) {
            contentView.hideKeyboard();
        }
        this.a.a(command);
    }

    @Override
    public void setVisible(boolean z) {
        ToggleReloadButtonAnimationCommand command = new ToggleReloadButtonAnimationCommand(z);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ContentView contentView : this.b) {
            contentView.setVisible(z);
        }
        this.a.a(command);
    }

    /**
     * Each command's a(...) repeats on a single view the call its dispatcher method made, with the
     * value captured at construction. Tag strings passed to super do not follow the view method
     * names, so trace a command by the view method its a(...) invokes.
     */
    public class ToggleFullscreenProgressCommand extends c.d.a.l.b_2<ContentView> {
        public final boolean show;

        ToggleFullscreenProgressCommand(boolean z) {
            super("toggleFullscreenProgress", c.d.a.l.d.a_2.class);
            this.show = z;
        }

        @Override
        public void a(ContentView contentView) {
            contentView.setRefreshing(this.show);
        }
    }

    public class NotifyFinancialBlockChangedCommand extends c.d.a.l.b_2<ContentView> {
        NotifyFinancialBlockChangedCommand() {
            super("notifyFinancialBlockChanged", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(ContentView contentView) {
            contentView.hideKeyboard();
        }
    }

    public class ToggleButtonsCommand extends c.d.a.l.b_2<ContentView> {
        public final boolean downloading;

        ToggleButtonsCommand(boolean z) {
            super("toggleButtons", c.d.a.l.d.a_2.class);
            this.downloading = z;
        }

        @Override
        public void a(ContentView contentView) {
            contentView.setDownloading(this.downloading);
        }
    }

    /**
     * This is the only command in this class that passes c.d.a.l.d.e_2 to the super constructor;
     * the others pass a_2 or c_2. Keep that second argument when editing it.
     */
    public class ShowErrorSnackCommand extends c.d.a.l.b_2<ContentView> {
        public final String errorMessage;

        ShowErrorSnackCommand(String str) {
            super("showErrorSnack", c.d.a.l.d.e_2.class);
            this.errorMessage = str;
        }

        @Override
        public void a(ContentView contentView) {
            contentView.showError(this.errorMessage);
        }
    }

    public class ToggleReloadButtonAnimationCommand extends c.d.a.l.b_2<ContentView> {
        public final boolean animate;

        ToggleReloadButtonAnimationCommand(boolean z) {
            super("toggleReloadButtonAnimation", c.d.a.l.d.a_2.class);
            this.animate = z;
        }

        @Override
        public void a(ContentView contentView) {
            contentView.setVisible(this.animate);
        }
    }

    public class ShowErrorDialogCommand extends c.d.a.l.b_2<ContentView> {
        public final String errorMessage;

        ShowErrorDialogCommand(String str) {
            super("showErrorDialog", c.d.a.l.d.c_2.class);
            this.errorMessage = str;
        }

        @Override
        public void a(ContentView contentView) {
            contentView.showMessage(this.errorMessage);
        }
    }

    public class ShowItemsCommand extends c.d.a.l.b_2<ContentView> {
        public final List<? extends AdapterItem> estimateFrames;

        /**
         * The list is kept by reference, the same as the one given to the live views.
         */
        ShowItemsCommand(List<? extends AdapterItem> list) {
            super("showItems", c.d.a.l.d.a_2.class);
            this.estimateFrames = list;
        }

        @Override
        public void a(ContentView contentView) {
            contentView.showItems(this.estimateFrames);
        }
    }

    public class ShowUserAvatarCommand extends c.d.a.l.b_2<ContentView> {
        public final String userAvatar;

        ShowUserAvatarCommand(String str) {
            super("showUserAvatar", c.d.a.l.d.a_2.class);
            this.userAvatar = str;
        }

        @Override
        public void a(ContentView contentView) {
            contentView.showTitle(this.userAvatar);
        }
    }
}
