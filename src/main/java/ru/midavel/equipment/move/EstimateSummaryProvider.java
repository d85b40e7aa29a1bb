package ru.midavel.equipment.move;

import app.registry.f_2;
import app.registry.j_2;
import c.d.a.l.a_2;

import ru.midavel.items.view.ToolViewState;

/**
 * Creates a new ToolViewState on every call; nothing is cached.
 */
public class EstimateSummaryProvider extends j_2 {
    @Override
    public a_2<? extends f_2> a() {
        return new ToolViewState();
    }
}
