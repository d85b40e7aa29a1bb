package ru.midavel.items.view;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import java.util.List;
import java.util.Set;
import ru.midavel.ui.equipment.preview.PreviewItem;

/**
 * Each FilterView call is wrapped in a command that stores its arguments, so its a method can
 * repeat the same call on one view later. The tag passed to the superclass does not name the
 * method replayed; look at a to see what runs.
 */
public class SearchViewState extends a_2<FilterView>
        implements FilterView {

    public class ToggleSearchViewCommand extends b_2<FilterView> {
        public final boolean visible;

        ToggleSearchViewCommand(boolean visible) {
            // The second superclass argument is a_2 here and in ShowItemsCommand. The other four
            // commands in this class pass c_2.
            super("toggleSearchView", c.d.a.l.d.a_2.class);
            this.visible = visible;
        }

        @Override public void a(FilterView view) {
            view.setCompact(visible);
        }
    }

    public class ShowErrorDialogCommand extends b_2<FilterView> {
        public final String message;

        ShowErrorDialogCommand(String message) {
            super("showErrorDialog", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override public void a(FilterView view) {
            view.showLabel(message);
        }
    }

    public class OnSuccessfullyMoveCommand extends b_2<FilterView> {
        public final int position;

        OnSuccessfullyMoveCommand(int position) {
            super("onSuccessfullyMove", c.d.a.l.d.c_2.class);
            this.position = position;
        }

        @Override public void a(FilterView view) {
            view.showCount(position);
        }
    }

    public class ToggleStubCommand extends b_2<FilterView> {
        public final boolean enabled;
        public final boolean animated;

        /**
         * Both flags are stored and replayed together, in the order setFlags takes them.
         */
        ToggleStubCommand(boolean enabled, boolean animated) {
            super("toggleStub", c.d.a.l.d.c_2.class);
            this.enabled = enabled;
            this.animated = animated;
        }

        @Override public void a(FilterView view) {
            view.setFlags(enabled, animated);
        }
    }

    public class ShowItemsCommand extends b_2<FilterView> {
        public final List<PreviewItem> items;

        /**
         * The list is kept by reference. Changes the caller makes to it later are seen when the
         * command is replayed.
         */
        ShowItemsCommand(List<PreviewItem> items) {
            super("showItems", c.d.a.l.d.a_2.class);
            this.items = items;
        }

        @Override public void a(FilterView view) {
            view.showSegments(items);
        }
    }

    public class ToggleLoadingCommand extends b_2<FilterView> {
        public final boolean loading;

        ToggleLoadingCommand(boolean loading) {
            super("toggleLoading", c.d.a.l.d.c_2.class);
            this.loading = loading;
        }

        @Override public void a(FilterView view) {
            view.setChecked(loading);
        }
    }

    /**
     * Every override in this class follows the same order. First a.b receives the command, even
     * when no view is attached. Then each view in b gets the call directly. a.a receives the
     * command only when b is non-null and non-empty, and only after every view has been called. A
     * null or empty b skips both the loop and a.a. Keep this order in new methods.
     */
    @Override public void setCompact(boolean compact) {
        ToggleSearchViewCommand command =
                new ToggleSearchViewCommand(compact);
        a.b(command);
        Set<FilterView> views = b;
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.setCompact(compact);
            }
            a.a(command);
        }
    }

    @Override public void showSegments(List<PreviewItem> items) {
        ShowItemsCommand command =
                new ShowItemsCommand(items);
        a.b(command);
        Set<FilterView> views = b;
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.showSegments(items);
            }
            a.a(command);
        }
    }

    @Override public void showLabel(String message) {
        ShowErrorDialogCommand command =
                new ShowErrorDialogCommand(message);
        a.b(command);
        Set<FilterView> views = b;
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.showLabel(message);
            }
            a.a(command);
        }
    }

    @Override public void setFlags(boolean enabled, boolean animated) {
        ToggleStubCommand command =
                new ToggleStubCommand(enabled, animated);
        a.b(command);
        Set<FilterView> views = b;
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.setFlags(enabled, animated);
            }
            a.a(command);
        }
    }

    @Override public void setChecked(boolean loading) {
        ToggleLoadingCommand command =
                new ToggleLoadingCommand(loading);
        a.b(command);
        Set<FilterView> views = b;
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.setChecked(loading);
            }
            a.a(command);
        }
    }

    @Override public void showCount(int position) {
        OnSuccessfullyMoveCommand command =
                new OnSuccessfullyMoveCommand(position);
        a.b(command);
        Set<FilterView> views = b;
        if (views != null && !views.isEmpty()) {
            for (FilterView view : views) {
                view.showCount(position);
            }
            a.a(command);
        }
    }
}
