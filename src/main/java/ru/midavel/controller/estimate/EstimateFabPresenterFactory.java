package ru.midavel.controller.estimate;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.FabPresenter;

/**
 * Supplies one provider that creates a FabPresenter for EstimateFabController under the name
 * "presenter".
 */
public class EstimateFabPresenterFactory extends g_2<EstimateFabController> {
    @Override
    public List<a_2<EstimateFabController>> a() {
        List<a_2<EstimateFabController>> providers = new ArrayList<>(1);
        providers.add(new EstimateFabPresenterProvider());
        return providers;
    }

    public class EstimateFabPresenterProvider extends a_2<EstimateFabController> {

        public EstimateFabPresenterProvider() {
            super("presenter", b_2.LOCAL, null, FabPresenter.class);
        }

        @Override
        public void a(EstimateFabController view, d_2 presenter) {
            // The cast relies on FabPresenter.class given in the constructor.
            view.presenter = (FabPresenter) presenter;
        }

        @Override
        public d_2<?> b(EstimateFabController view) {
            return new FabPresenter();
        }
    }
}
