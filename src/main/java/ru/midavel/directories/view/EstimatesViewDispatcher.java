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
public class EstimatesViewDispatcher extends c.d.a.l.a_2<ErrorDialogView> implements ErrorDialogView {
    /**
     * This follows the same order as every dispatcher method here. this.a.b happens before the
     * check for attached views, so it runs even with none attached. this.a.a runs only after the
     * loop finishes without an exception.
     */
    @Override
    public void setSwipeEnabled(boolean isEnabled) {
        ToggleSearchCommand command = new ToggleSearchCommand(isEnabled);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.setSwipeEnabled(isEnabled);
        }
        this.a.a(command);
    }

    @Override
    public void showEmpty() {
        OnEstimateStepFoundCommand command = new OnEstimateStepFoundCommand();
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.showEmpty();
        }
        this.a.a(command);
    }

    @Override
    public void scrollToTop() {
        HideZeroDataCommand command = new HideZeroDataCommand();
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.scrollToTop();
        }
        this.a.a(command);
    }

    @Override
    public void clearSelection() {
        OpenInAppBillingControllerCommand command = new OpenInAppBillingControllerCommand();
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.clearSelection();
        }
        this.a.a(command);
    }

    /**
     * The Throwable is passed through unchanged and kept by reference in the command; a null one
     * is not rejected.
     */
    @Override
    public void showFailure(Throwable th) {
        CloseAfterUnexpectedStateCommand command = new CloseAfterUnexpectedStateCommand(th);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.showFailure(th);
        }
        this.a.a(command);
    }

    @Override
    public void setEditable(boolean editable) {
        ToggleProgressCommand command = new ToggleProgressCommand(editable);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.setEditable(editable);
        }
        this.a.a(command);
    }

    @Override
    public void showProgress() {
        ShowChooseEstimateScreenCommand command = new ShowChooseEstimateScreenCommand();
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.showProgress();
        }
        this.a.a(command);
    }

    @Override
    public void showResults(List<? extends AdapterItem> list) {
        ShowDirectoryTableCommand command = new ShowDirectoryTableCommand(list);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.showResults(list);
        }
        this.a.a(command);
    }

    @Override
    public void showNotice(String message) {
        OnPositionOrGroupAddedCommand command = new OnPositionOrGroupAddedCommand(message);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.showNotice(message);
        }
        this.a.a(command);
    }

    @Override
    public void setCounterVisible(boolean show) {
        ToggleDialogProgressCommand command = new ToggleDialogProgressCommand(show);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.setCounterVisible(show);
        }
        this.a.a(command);
    }

    @Override
    public void hideProgress() {
        ShowNoEstimatesDialogCommand command = new ShowNoEstimatesDialogCommand();
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.hideProgress();
        }
        this.a.a(command);
    }

    /**
     * Both arguments go into one command, so a(...) always passes the list and the Optional2
     * together. Neither is copied or checked for null here.
     */
    @Override
    public void loadItems(List<DirectoryItem> list, Optional2<Integer> optional) {
        ShowDirectoriesCommand command = new ShowDirectoriesCommand(list, optional);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.loadItems(list, optional);
        }
        this.a.a(command);
    }

    @Override
    public void openUrl(String str) {
        // The string reaches the views and the command unchecked; null or empty values are passed
        // as they are.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(str);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.openUrl(str);
        }
        this.a.a(command);
    }

    @Override
    public void setZeroDataListener(ZeroDataController.Config config) {
        // The config object is stored by reference, so a view reached through the command gets the
        // same instance the attached views got.
        ShowZeroDataCommand command = new ShowZeroDataCommand(config);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.setZeroDataListener(config);
        }
        this.a.a(command);
    }

    @Override
    public void refresh() {
        HideErrorCommand command = new HideErrorCommand();
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (ErrorDialogView estimatesView : this.b) {
            estimatesView.refresh();
        }
        this.a.a(command);
    }

    /**
     * Every command here repeats on one view the call made by the dispatcher method that created
     * it, using the values captured at construction. Tag strings passed to super do not follow the
     * view method names, so go by the view method each a(...) calls. The constructors are
     * package-private, so only code in this package builds these commands.
     */
    public class CloseAfterUnexpectedStateCommand extends c.d.a.l.b_2<ErrorDialogView> {
        public final Throwable throwable;

        CloseAfterUnexpectedStateCommand(Throwable th) {
            super("closeAfterUnexpectedState", c.d.a.l.d.c_2.class);
            this.throwable = th;
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.showFailure(this.throwable);
        }
    }

    public class HideErrorCommand extends c.d.a.l.b_2<ErrorDialogView> {
        HideErrorCommand() {
            super("hideError", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.refresh();
        }
    }

    public class HideZeroDataCommand extends c.d.a.l.b_2<ErrorDialogView> {
        HideZeroDataCommand() {
            super("hideZeroData", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.scrollToTop();
        }
    }

    public class ShowZeroDataCommand extends c.d.a.l.b_2<ErrorDialogView> {
        public final ZeroDataController.Config zeroData;

        ShowZeroDataCommand(ZeroDataController.Config config) {
            super("showZeroData", c.d.a.l.d.c_2.class);
            this.zeroData = config;
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.setZeroDataListener(this.zeroData);
        }
    }

    public class ShowErrorMessageCommand extends c.d.a.l.b_2<ErrorDialogView> {
        public final String url;

        ShowErrorMessageCommand(String str) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.url = str;
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.openUrl(this.url);
        }
    }

    /**
     * Commands holding a boolean or a list pass c.d.a.l.d.a_2 to super. Those with no argument, or
     * holding a message, url, Throwable or config, pass c_2. Keep that second argument when
     * editing a command.
     */
    public class ToggleSearchCommand extends c.d.a.l.b_2<ErrorDialogView> {
        public final boolean isEnabled;

        ToggleSearchCommand(boolean z) {
            super("toggleSearch", c.d.a.l.d.a_2.class);
            this.isEnabled = z;
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.setSwipeEnabled(this.isEnabled);
        }
    }

    public class OpenInAppBillingControllerCommand extends c.d.a.l.b_2<ErrorDialogView> {
        OpenInAppBillingControllerCommand() {
            super("openInAppBillingController", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.clearSelection();
        }
    }

    public class ToggleDialogProgressCommand extends c.d.a.l.b_2<ErrorDialogView> {
        public final boolean show;

        ToggleDialogProgressCommand(boolean z) {
            super("toggleDialogProgress", c.d.a.l.d.a_2.class);
            this.show = z;
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.setCounterVisible(this.show);
        }
    }

    public class ToggleProgressCommand extends c.d.a.l.b_2<ErrorDialogView> {
        public final boolean isEnabled;

        ToggleProgressCommand(boolean z) {
            super("toggleProgress", c.d.a.l.d.a_2.class);
            this.isEnabled = z;
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.setEditable(this.isEnabled);
        }
    }

    public class OnPositionOrGroupAddedCommand extends c.d.a.l.b_2<ErrorDialogView> {
        public final String message;

        OnPositionOrGroupAddedCommand(String str) {
            super("onPositionOrGroupAdded", c.d.a.l.d.c_2.class);
            this.message = str;
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.showNotice(this.message);
        }
    }

    public class ShowDirectoryTableCommand extends c.d.a.l.b_2<ErrorDialogView> {
        public final List<? extends AdapterItem> items;

        ShowDirectoryTableCommand(List<? extends AdapterItem> list) {
            super("showDirectoryTable", c.d.a.l.d.a_2.class);
            this.items = list;
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.showResults(this.items);
        }
    }

    public class ShowDirectoriesCommand extends c.d.a.l.b_2<ErrorDialogView> {
        /**
         * These fields hold loadItems' two arguments in the order a(...) passes them back.
         */
        public final List<DirectoryItem> directories;
        public final Optional2<Integer> onSelected;

        ShowDirectoriesCommand(List<DirectoryItem> list, Optional2<Integer> optional) {
            super("showDirectories", c.d.a.l.d.a_2.class);
            this.directories = list;
            this.onSelected = optional;
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.loadItems(this.directories, this.onSelected);
        }
    }

    public class ShowChooseEstimateScreenCommand extends c.d.a.l.b_2<ErrorDialogView> {
        ShowChooseEstimateScreenCommand() {
            super("showChooseEstimateScreen", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.showProgress();
        }
    }

    public class ShowNoEstimatesDialogCommand extends c.d.a.l.b_2<ErrorDialogView> {
        ShowNoEstimatesDialogCommand() {
            super("showNoEstimatesDialog", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.hideProgress();
        }
    }

    public class OnEstimateStepFoundCommand extends c.d.a.l.b_2<ErrorDialogView> {
        OnEstimateStepFoundCommand() {
            super("onEstimateStepFound", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(ErrorDialogView estimatesView) {
            estimatesView.showEmpty();
        }
    }
}
