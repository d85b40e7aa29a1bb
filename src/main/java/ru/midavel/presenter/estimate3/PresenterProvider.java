package ru.midavel.presenter.estimate3;

import app.registry.f_2;
import app.registry.j_2;
import c.d.a.l.a_2;

import ru.midavel.view.ReceiptDispatcher;

/**
 * Creates a new ReceiptDispatcher on every call; nothing is cached.
 */
public class PresenterProvider extends j_2 {

    @Override
    public a_2<? extends f_2> a() {
        return new ReceiptDispatcher();
    }
}
