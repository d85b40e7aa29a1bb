/*
 * Keeps the row list for views of type RowsView: showRows wraps the list in a command and queues
 * it under the add-to-end-single strategy. It then calls showRows on every attached view. Only the
 * newest list stays queued and is replayed to a view that attaches later.
 */
package ru.midavel.items.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import java.util.List;
import java.util.Set;
import ru.midavel.ui.adapter.AdapterItem;

public class ItemListViewState2 extends MvpViewState<RowsView>
        implements RowsView
{

    public class ShowItemsCommand extends ViewCommand<RowsView> {
        public final List<? extends AdapterItem> items;

        ShowItemsCommand(List<? extends AdapterItem> items) {
            super("showItems", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override public void apply(RowsView view) {
            view.showRows(items);
        }
    }

    @Override public void showRows(List<? extends AdapterItem> items) {
        ShowItemsCommand command =
                new ShowItemsCommand(items);
        // beforeApply runs before the views are checked, so the list is queued even when no view
        // is attached yet.
        mViewCommands.beforeApply(command);
        Set<RowsView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (RowsView view : views) {
                view.showRows(items);
            }
            mViewCommands.afterApply(command);
        }
    }

}
