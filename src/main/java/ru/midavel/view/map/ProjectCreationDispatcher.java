/*
 * Broadcasts loading-screen calls to attached MapLoadingView instances and queues them for views
 * that attach later. Each override wraps the call in a nested ViewCommand, records it with
 * beforeApply, forwards it to each view in mViews, and calls afterApply only when views are
 * present. Three of the commands share the tag "progress_progress_creation" and are handled by
 * project strategies, so showLoadingText, hideLoadingMap and retryLoading are matched against one
 * another in the queue. showLoadingMap uses the library one-execution strategy instead.
 */
package ru.midavel.view.map;

import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

public class ProjectCreationDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<MapLoadingView> implements MapLoadingView {

    @Override
    public void showLoadingText(String textId) {
        // The text id is stored in the command's message field so a replay shows the same text.
        ProjectCreationMessage event = new ProjectCreationMessage(textId);
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapLoadingView view : mViews) {
                view.showLoadingText(textId);
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showLoadingMap() {
        // One-execution: showLoadingMap is dropped after it reaches a view and is not replayed
        // afterwards.
        OnProjectCreated event = new OnProjectCreated();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapLoadingView view : mViews) {
                view.showLoadingMap();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void hideLoadingMap() {
        // Recorded with RemoveCommandReducer under the shared tag, unlike the other two tagged
        // commands, which use ReplaceCommandReducer.
        ShowProgress event = new ShowProgress();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapLoadingView view : mViews) {
                view.hideLoadingMap();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void retryLoading() {
        // Shares the tag and ReplaceCommandReducer with ProjectCreationMessage, so these two are
        // matched under the same tag by the strategy.
        HideProgress event = new HideProgress();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapLoadingView view : mViews) {
                view.retryLoading();
            }

            mViewCommands.afterApply(event);
        }

    }

    public class OnProjectCreated extends com.arellomobile.mvp.viewstate.ViewCommand<MapLoadingView> {
        OnProjectCreated() {
            super("onProjectSuccessfullyCreated", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MapLoadingView viewState) {

            viewState.showLoadingMap();
        }
    }

    public class ProjectCreationMessage extends com.arellomobile.mvp.viewstate.ViewCommand<MapLoadingView> {

        /**
         * Text id from showLoadingText, passed back unchanged by apply.
         */
        public final String message;

        ProjectCreationMessage(String message) {
            super("progress_progress_creation", ReplaceCommandReducer.class);
            this.message = message;
        }

        @Override
        public void apply(MapLoadingView viewState) {

            viewState.showLoadingText(message);
        }
    }

    public class ShowProgress extends com.arellomobile.mvp.viewstate.ViewCommand<MapLoadingView> {
        ShowProgress() {
            // Same tag as ProjectCreationMessage and HideProgress; the strategy is the only
            // difference among the three constructors.
            super("progress_progress_creation", RemoveCommandReducer.class);
        }

        @Override
        public void apply(MapLoadingView viewState) {

            viewState.hideLoadingMap();
        }
    }

    public class HideProgress extends com.arellomobile.mvp.viewstate.ViewCommand<MapLoadingView> {
        HideProgress() {
            super("progress_progress_creation", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(MapLoadingView viewState) {

            // A replay of this command calls retryLoading on the view.
            viewState.retryLoading();
        }
    }
}
