package ru.midavel.view.map;

import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

/**
 * Every MapLoadingView call here is wrapped in a command and passed to a.b before any view is
 * called. The same command goes to a.a only after every view in b has run. If b is null or empty,
 * a.a is never called for it.
 */
public class ProjectCreationDispatcher extends c.d.a.l.a_2<MapLoadingView> implements MapLoadingView {

    @Override
    public void showLoadingText(String textId) {
        ProjectCreationMessage event = new ProjectCreationMessage(textId);
        a.b(event);


        // With no views, the method stops after a.b. If a view throws, the loop is left and a.a is
        // skipped.
        if (b != null && !b.isEmpty()) {
            for (MapLoadingView view : b) {
                view.showLoadingText(textId);
            }

            a.a(event);
        }

    }

    @Override
    public void showLoadingMap() {
        OnProjectCreated event = new OnProjectCreated();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapLoadingView view : b) {
                view.showLoadingMap();
            }

            a.a(event);
        }

    }

    @Override
    public void hideLoadingMap() {
        ShowProgress event = new ShowProgress();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapLoadingView view : b) {
                view.hideLoadingMap();
            }

            a.a(event);
        }

    }

    @Override
    public void retryLoading() {
        HideProgress event = new HideProgress();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapLoadingView view : b) {
                view.retryLoading();
            }

            a.a(event);
        }

    }

    /**
     * These are non-static inner classes, so each command keeps its enclosing dispatcher reachable
     * for as long as it is held.
     */
    public class OnProjectCreated extends c.d.a.l.b_2<MapLoadingView> {
        OnProjectCreated() {
            super("onProjectSuccessfullyCreated", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(MapLoadingView viewState) {

            viewState.showLoadingMap();
        }
    }

    public class ProjectCreationMessage extends c.d.a.l.b_2<MapLoadingView> {

        public final String message;

        ProjectCreationMessage(String message) {
            // ProjectCreationMessage, ShowProgress and HideProgress all use this tag. Only
            // ShowProgress pairs it with RemoveCommandReducer; the other two use
            // ReplaceCommandReducer. Editing one of the three strings separates it from the other
            // two.
            super("progress_progress_creation", ReplaceCommandReducer.class);
            this.message = message;
        }

        @Override
        public void a(MapLoadingView viewState) {

            viewState.showLoadingText(message);
        }
    }

    public class ShowProgress extends c.d.a.l.b_2<MapLoadingView> {
        ShowProgress() {
            super("progress_progress_creation", RemoveCommandReducer.class);
        }

        @Override
        public void a(MapLoadingView viewState) {

            viewState.hideLoadingMap();
        }
    }

    public class HideProgress extends c.d.a.l.b_2<MapLoadingView> {
        HideProgress() {
            super("progress_progress_creation", ReplaceCommandReducer.class);
        }

        @Override
        public void a(MapLoadingView viewState) {

            viewState.retryLoading();
        }
    }
}
