package ru.midavel.presenter.estimate3;

import app.registry.f_2;
import app.registry.j_2;
import c.d.a.l.a_2;

import ru.midavel.presenter2.EstimateViewDispatcher;

/**
 * Creates a new EstimateViewDispatcher on every call; nothing is cached.
 */
public class DetailProvider extends j_2 {

    @Override
    public a_2<? extends f_2> a() {
        return new EstimateViewDispatcher();
    }
}
