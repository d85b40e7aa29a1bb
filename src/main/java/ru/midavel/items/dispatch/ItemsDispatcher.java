package ru.midavel.items.dispatch;

import java.util.List;

import c.d.a.l.b_2;
import c.d.a.l.d.a_2;
import ru.midavel.ui.adapter.AdapterItem;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class ItemsDispatcher extends c.d.a.l.a_2<CategoryListView> implements CategoryListView {


    @Override
    public void showCategories(List<? extends AdapterItem> list) {
        // The event keeps the caller's list reference, not a copy, so later changes to that list
        // are seen when its a method runs.
        final ShowItemsEvent event = new ShowItemsEvent(list);

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (CategoryListView view : b) {
                view.showCategories(list);
            }
            a.a(event);
        }

    }

    public class ShowItemsEvent extends b_2<CategoryListView> {

        public final List<? extends AdapterItem> items;

        ShowItemsEvent(List<? extends AdapterItem> items) {
            // This event passes a_2 from c.d.a.l.d, not c_2.
            super("showItems", a_2.class);
            this.items = items;
        }

        @Override
        public void a(CategoryListView view) {
            view.showCategories(items);
        }

    }

}
