package ru.midavel.items.view;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import java.util.List;
import java.util.Set;
import ru.midavel.ui.adapter.AdapterItem;

/**
 * This uses the same scheme as the other view states, for the single RowsView call. a.b runs
 * first, then every view in b is called, then a.a runs only if some view was present.
 */
public class ItemListViewState2 extends a_2<RowsView>
        implements RowsView
{

    public class ShowItemsCommand extends b_2<RowsView> {
        public final List<? extends AdapterItem> items;

        ShowItemsCommand(List<? extends AdapterItem> items) {
            super("showItems", c.d.a.l.d.a_2.class);
            this.items = items;
        }

        @Override public void a(RowsView view) {
            view.showRows(items);
        }
    }

    @Override public void showRows(List<? extends AdapterItem> items) {
        ShowItemsCommand command =
                new ShowItemsCommand(items);
        a.b(command);
        Set<RowsView> views = b;
        if (views != null && !views.isEmpty()) {
            for (RowsView view : views) {
                view.showRows(items);
            }
            a.a(command);
        }
    }

}
