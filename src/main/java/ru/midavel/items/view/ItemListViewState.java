package ru.midavel.items.view;

import java.util.List;

import ru.midavel.warehouse.tool.ToolCategory;

// Each call is recorded as a command in the queue (a) and forwarded to the attached views (b).
public class ItemListViewState extends c.d.a.l.a_2<EditDialogView> implements EditDialogView {

    /**
     * Records a showOptions call. The category list is kept as the given reference, not copied
     * here.
     */
    public class ShowDataCommand extends c.d.a.l.b_2<EditDialogView> {
        public final List<ToolCategory> items;

        ShowDataCommand(final List<ToolCategory> items) {
            super("showData", c.d.a.l.d.a_2.class);
            this.items = items;
        }

        @Override
        public void a(final EditDialogView view) {
            view.showOptions(items);
        }
    }

    @Override
    public void showOptions(final List<ToolCategory> items) {

        final ShowDataCommand command = new ShowDataCommand(items);
        // a.b first, so the command is handed over even with no view attached; a.a only after at
        // least one view received the call.
        a.b(command);

        // Null and empty are treated alike: nothing is forwarded and a.a is skipped.
        if (b == null || b.isEmpty()) {
            return;
        }

        for (final EditDialogView view : b) {
            view.showOptions(items);
        }

        a.a(command);
    }


    /**
     * Keeps the message and the flag together, so a replay never pairs a message with a flag from
     * another call.
     */
    public class ShowErrorDialogCommand extends c.d.a.l.b_2<EditDialogView> {
        public final String message;
        public final boolean enabled;

        ShowErrorDialogCommand(final String message, final boolean enabled) {
            super("showErrorDialog", c.d.a.l.d.c_2.class);
            this.message = message;
            this.enabled = enabled;
        }

        @Override
        public void a(final EditDialogView view) {
            view.showFieldError(message, enabled);
        }
    }

    @Override
    public void showFieldError(final String message, final boolean enabled) {

        final ShowErrorDialogCommand command = new ShowErrorDialogCommand(message, enabled);
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final EditDialogView view : b) {
            view.showFieldError(message, enabled);
        }

        a.a(command);
    }


    public class ToggleLoadingCommand extends c.d.a.l.b_2<EditDialogView> {
        public final boolean enabled;

        ToggleLoadingCommand(final boolean enabled) {
            super("toggleLoading", c.d.a.l.d.a_2.class);
            this.enabled = enabled;
        }

        @Override
        public void a(final EditDialogView view) {
            view.setSaveEnabled(enabled);
        }
    }

    @Override
    public void setSaveEnabled(final boolean enabled) {

        final ToggleLoadingCommand command = new ToggleLoadingCommand(enabled);
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final EditDialogView view : b) {
            view.setSaveEnabled(enabled);
        }

        a.a(command);
    }


    /**
     * Holds no arguments, so every instance replays the same close call.
     */
    public class BackCommand extends c.d.a.l.b_2<EditDialogView> {
        BackCommand() {
            super("back", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(final EditDialogView view) {
            view.close();
        }
    }

    @Override
    public void close() {

        final BackCommand command = new BackCommand();
        a.b(command);

        if (b == null || b.isEmpty()) {
            return;
        }

        for (final EditDialogView view : b) {
            view.close();
        }

        a.a(command);
    }

}
