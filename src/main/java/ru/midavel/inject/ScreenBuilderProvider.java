package ru.midavel.inject;

import ru.midavel.view.MainViewDispatcher;

/**
 * a() returns a new MainViewDispatcher on every call.
 */
public class ScreenBuilderProvider extends c.d.a.j_2 {

    @Override
    public c.d.a.l.a_2<? extends c.d.a.f_2> a() {
        return new MainViewDispatcher();
    }
}
