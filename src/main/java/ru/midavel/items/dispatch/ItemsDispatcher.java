/*
 * Relays showCategories to attached CategoryListView instances and keeps the latest list in the
 * command queue for views that attach later.
 */
package ru.midavel.items.dispatch;

import java.util.List;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import ru.midavel.ui.adapter.AdapterItem;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class ItemsDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<CategoryListView> implements CategoryListView {


    @Override
    public void showCategories(List<? extends AdapterItem> list) {
        final ShowItemsEvent event = new ShowItemsEvent(list);

        // Queued before delivery; under AddToEndSingleStrategy an earlier ShowItemsEvent is
        // removed first, so the queue holds at most one list.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (CategoryListView view : mViews) {
                view.showCategories(list);
            }
            // afterApply leaves the command in place, so every view that attaches later is shown
            // the most recent list.
            mViewCommands.afterApply(event);
        }

    }

    public class ShowItemsEvent extends ViewCommand<CategoryListView> {

        public final List<? extends AdapterItem> items;

        ShowItemsEvent(List<? extends AdapterItem> items) {
            // This event passes AddToEndSingleStrategy, not OneExecutionStateStrategy.
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(CategoryListView view) {
            view.showCategories(items);
        }

    }

}
