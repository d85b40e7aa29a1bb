package ru.midavel.di.account;

import app.registry.f_2;
import app.registry.j_2;
import c.d.a.l.a_2;
import ru.midavel.presenter.progress.PaymentViewDispatcher;

public class PaymentScreenProvider extends j_2 {
    @Override
    public a_2<? extends f_2> a() {
        // Returns a new PaymentViewDispatcher on each call; none is kept or reused.
        return new PaymentViewDispatcher();
    }
}
