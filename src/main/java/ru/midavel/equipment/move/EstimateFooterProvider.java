package ru.midavel.equipment.move;

import app.registry.f_2;
import app.registry.j_2;
import c.d.a.l.a_2;

import ru.midavel.items.view.ItemListViewState2;

/**
 * Creates a new ItemListViewState2 on every call; nothing is cached.
 */
public class EstimateFooterProvider extends j_2 {
    @Override
    public a_2<? extends f_2> a() {
        return new ItemListViewState2();
    }
}
