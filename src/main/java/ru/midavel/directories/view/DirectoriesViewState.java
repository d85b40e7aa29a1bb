package ru.midavel.directories.view;

import java.util.List;

import ru.midavel.controller.ZeroDataController;
import ru.midavel.estimate.directory.DirectoryItem;
import ru.midavel.format.Optional2;
import ru.midavel.ui.adapter.AdapterItem;

// Each call is recorded as a command in the queue (a) and forwarded to the attached views (b).
public class DirectoriesViewState extends c.d.a.l.a_2<ListDialogView> implements ListDialogView {

    /**
     * Records a loadItems call. The list and the callback are kept as the given references, not
     * copied here, so a later replay sees any change made to that list in the meantime.
     */
    public class ShowDirectoriesCommand extends c.d.a.l.b_2<ListDialogView> {
        public final List<DirectoryItem> items;
        public final Optional2<Integer> callback;

        ShowDirectoriesCommand(final List<DirectoryItem> items, final Optional2<Integer> callback) {
            super("showDirectories", c.d.a.l.d.a_2.class);
            this.items = items;
            this.callback = callback;
        }

        /**
         * Replays the recorded call on one view with the same arguments it was created with.
         */
        @Override
        public void a(final ListDialogView view) {
            view.loadItems(items, callback);
        }
    }

    /**
     * Same order as every method in this class: build the command, hand it to a.b, forward to the
     * views, then hand it to a.a.
     */
    @Override
    public void loadItems(final List<DirectoryItem> items, final Optional2<Integer> callback) {

        final ShowDirectoriesCommand command = new ShowDirectoriesCommand(
                items,
                callback
        );
        // a.b comes before the view check, so the command is handed over even when no view is
        // attached; moving it below the return would skip it for calls made while detached.
        a.b(command);

        // A null set and an empty one are treated alike: no view is called and a.a is skipped.
        if (b == null || b.isEmpty()) {
            return;
        }

        // Each attached view gets the call directly, with the arguments unchanged, in the set's
        // iteration order.
        for (final ListDialogView view : b) {
            view.loadItems(items, callback);
        }

        // Reached only after at least one view was called, so a command created while no view is
        // attached never reaches a.a.
        a.a(command);
    }

    public class ShowDirectoryTableCommand extends c.d.a.l.b_2<ListDialogView> {
        public final List<? extends AdapterItem> items;

        ShowDirectoryTableCommand(final List<? extends AdapterItem> items) {
            super("showDirectoryTable", c.d.a.l.d.a_2.class);
            this.items = items;
        }

        @Override
        public void a(final ListDialogView view) {
            view.showResults(items);
        }
    }

    @Override
    public void showResults(final List<? extends AdapterItem> items) {

        final ShowDirectoryTableCommand command = new ShowDirectoryTableCommand(items);
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final ListDialogView view : b) {
            view.showResults(items);
        }

        a.a(command);
    }

    /**
     * Passes c_2 to the parent, like the no-argument commands here, where the list and toggle
     * commands pass a_2.
     */
    public class OnPositionOrGroupAddedCommand extends c.d.a.l.b_2<ListDialogView> {
        public final String name;

        OnPositionOrGroupAddedCommand(final String name) {
            super("onPositionOrGroupAdded", c.d.a.l.d.c_2.class);
            this.name = name;
        }

        @Override
        public void a(final ListDialogView view) {
            view.showNotice(name);
        }
    }

    @Override
    public void showNotice(final String name) {

        final OnPositionOrGroupAddedCommand command = new OnPositionOrGroupAddedCommand(name);
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final ListDialogView view : b) {
            view.showNotice(name);
        }

        a.a(command);
    }


    /**
     * The config is stored as the given reference; replay hands that same object to
     * setZeroDataListener.
     */
    public class ShowZeroDataCommand extends c.d.a.l.b_2<ListDialogView> {
        public final ZeroDataController.Config zeroData;

        ShowZeroDataCommand(final ZeroDataController.Config zeroData) {
            super("showZeroData", c.d.a.l.d.c_2.class);
            this.zeroData = zeroData;
        }

        @Override
        public void a(final ListDialogView view) {
            view.setZeroDataListener(zeroData);
        }
    }

    @Override
    public void setZeroDataListener(final ZeroDataController.Config zeroData) {

        final ShowZeroDataCommand command = new ShowZeroDataCommand(zeroData);
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final ListDialogView view : b) {
            view.setZeroDataListener(zeroData);
        }

        a.a(command);
    }


    /**
     * Holds no arguments, so every instance replays the same clearSelection call.
     */
    public class OpenInAppBillingControllerCommand extends c.d.a.l.b_2<ListDialogView> {
        OpenInAppBillingControllerCommand() {
            super("openInAppBillingController", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(final ListDialogView view) { view.clearSelection(); }
    }

    @Override
    public void clearSelection() {

        final OpenInAppBillingControllerCommand command = new OpenInAppBillingControllerCommand();
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final ListDialogView view : b) {
            view.clearSelection();
        }

        a.a(command);
    }


    /**
     * Holds no arguments; every instance replays refresh.
     */
    public class HideErrorCommand extends c.d.a.l.b_2<ListDialogView> {
        HideErrorCommand () {
            super("hideError", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(final ListDialogView view) {
            view.refresh();
        }
    }

    @Override
    public void refresh() {

        final HideErrorCommand command = new HideErrorCommand();
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final ListDialogView view : b) {
            view.refresh();
        }

        a.a(command);
    }


    /**
     * The message is stored as given, null included, and replayed through openUrl.
     */
    public class ShowErrorMessageCommand extends c.d.a.l.b_2<ListDialogView> {
        public final String message;

        ShowErrorMessageCommand(final String message) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(final ListDialogView view) {
            view.openUrl(message);
        }
    }

    @Override
    public void openUrl(final String message) {

        final ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final ListDialogView view : b) {
            view.openUrl(message);
        }

        a.a(command);
    }


    /**
     * Holds no arguments; every instance replays scrollToTop.
     */
    public class HideZeroDataCommand extends c.d.a.l.b_2<ListDialogView> {
        HideZeroDataCommand () {
            super("hideZeroData", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(final ListDialogView view) {
            view.scrollToTop();
        }
    }

    @Override
    public void scrollToTop() {

        final HideZeroDataCommand command = new HideZeroDataCommand();
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final ListDialogView view : b) {
            view.scrollToTop();
        }

        a.a(command);
    }

    /**
     * The flag is the only captured value. For example, setCounterVisible(false) with no view
     * attached hands a command with visible false to a.b, skips the loop and never reaches a.a.
     */
    public class ToggleDialogProgressCommand extends c.d.a.l.b_2<ListDialogView> {
        public final boolean visible;

        ToggleDialogProgressCommand(final boolean visible) {
            super("toggleDialogProgress", c.d.a.l.d.a_2.class);
            this.visible = visible;
        }

        @Override
        public void a(final ListDialogView view) {
            view.setCounterVisible(visible);
        }
    }

    @Override
    public void setCounterVisible(final boolean visible) {

        final ToggleDialogProgressCommand command = new ToggleDialogProgressCommand(visible);
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final ListDialogView view : b) {
            view.setCounterVisible(visible);
        }

        a.a(command);
    }

    /**
     * Its tag "toggleProgress" is also used by a command in WarehouseViewState, which passes c_2
     * where this one passes a_2.
     */
    public class ToggleProgressCommand extends c.d.a.l.b_2<ListDialogView> {
        public final boolean visible;

        ToggleProgressCommand(final boolean visible) {
            super("toggleProgress", c.d.a.l.d.a_2.class);
            this.visible = visible;
        }

        @Override
        public void a(final ListDialogView view) {
            view.setEditable(visible);
        }
    }

    @Override
    public void setEditable(final boolean visible) {

        final ToggleProgressCommand command = new ToggleProgressCommand(visible);
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final ListDialogView view : b) {
            view.setEditable(visible);
        }

        a.a(command);
    }


    public class ToggleSearchCommand extends c.d.a.l.b_2<ListDialogView> {
        public final boolean visible;
        ToggleSearchCommand(final boolean visible) {
            super("toggleSearch", c.d.a.l.d.a_2.class);
            this.visible = visible;
        }

        @Override
        public void a(final ListDialogView view) {
            view.setSwipeEnabled(visible);
        }
    }

    @Override
    public void setSwipeEnabled(final boolean visible) {

        final ToggleSearchCommand command = new ToggleSearchCommand(visible);
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final ListDialogView view : b) {
            view.setSwipeEnabled(visible);
        }

        a.a(command);
    }

}
