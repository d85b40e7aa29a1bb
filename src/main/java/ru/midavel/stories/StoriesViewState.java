/*
 * Records each call on the story-steps view as a command and forwards it to every attached view,
 * so that a view attaching later can be replayed into the same state. Each interface method builds
 * its command and registers it with the inherited command queue before delivery. It then calls the
 * same method on the views in mViews and finally lets the queue finish the command. The inner
 * command classes hold the arguments and repeat the call through apply when replayed.
 */
package ru.midavel.stories;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import java.util.List;
import ru.midavel.h.story.StoryStep;

public class StoriesViewState extends MvpViewState<EstimateItemsView> implements EstimateItemsView {

    /**
     * With no view attached, the method returns after beforeApply and skips afterApply. The
     * one-shot clear command therefore stays queued and runs when a view next attaches.
     */
    @Override public void clearItems() {
        FinishStoriesCommand cmd = new FinishStoriesCommand();
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EstimateItemsView view : mViews) {
            view.clearItems();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override public void showItems(List<? extends StoryStep> items) {
        ShowItemsCommand cmd = new ShowItemsCommand(items);
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EstimateItemsView view : mViews) {
            view.showItems(items);
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Under AddToEndStrategy every call is kept. For example, removeItem(3) then removeItem(5) is
     * replayed to a new view as both removals, in that order.
     */
    @Override public void removeItem(int position) {
        SetPageCommand cmd = new SetPageCommand(position);
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EstimateItemsView view : mViews) {
            view.removeItem(position);
        }
        mViewCommands.afterApply(cmd);
    }

    /**
     * Each progress update is queued as well, so a replayed view receives every updateItem call in
     * sequence, not just the latest one.
     */
    @Override public void updateItem(int index, float percent, int id) {
        SetProgressCommand cmd = new SetProgressCommand(index, percent, id);
        mViewCommands.beforeApply(cmd);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (EstimateItemsView view : mViews) {
            view.updateItem(index, percent, id);
        }
        mViewCommands.afterApply(cmd);
    }

    public class SetPageCommand extends ViewCommand<EstimateItemsView> {

        /**
         * Holds the removal position that was passed to removeItem.
         */
        public final int page;

        SetPageCommand(int page) {
            super("setPage", AddToEndStrategy.class);
            this.page = page;
        }

        @Override public void apply(EstimateItemsView view) {
            view.removeItem(page);
        }
    }

    public class SetProgressCommand extends ViewCommand<EstimateItemsView> {

        public final int page;
        public final float percent;
        public final int id;

        SetProgressCommand(int page, float percent, int id) {
            super("setProgress", AddToEndStrategy.class);

            this.page = page;
            this.percent = percent;
            this.id = id;
        }

        @Override public void apply(EstimateItemsView view) {
            view.updateItem(page, percent, id);
        }
    }

    public class FinishStoriesCommand extends ViewCommand<EstimateItemsView> {

        FinishStoriesCommand() {
            super("finishStories", OneExecutionStateStrategy.class);
        }

        @Override public void apply(EstimateItemsView view) {
            view.clearItems();
        }
    }

    /**
     * Under AddToEndSingleStrategy an earlier ShowItemsCommand is dropped when a new one is
     * queued, so after showItems(A) then showItems(B) only B is replayed.
     */
    public class ShowItemsCommand extends ViewCommand<EstimateItemsView> {

        public final List<? extends StoryStep> items;

        ShowItemsCommand(List<? extends StoryStep> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override public void apply(EstimateItemsView view) {
            view.showItems(items);
        }
    }
}
