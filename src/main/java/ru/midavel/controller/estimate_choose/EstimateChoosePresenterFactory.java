package ru.midavel.controller.estimate_choose;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.itemsearch.ItemsSearchPresenter;

// Creates the local presenter of EstimateChooseController and injects it into the controller.
public class EstimateChoosePresenterFactory extends g_2<EstimateChooseController> {

    @Override
    public List<a_2<EstimateChooseController>> a() {
        // Holds exactly one binding.
        List<a_2<EstimateChooseController>> bindings = new ArrayList<>(1);

        bindings.add(new EstimateChoosePresenterBinding());

        return bindings;
    }

    public class EstimateChoosePresenterBinding extends a_2<EstimateChooseController> {

        public EstimateChoosePresenterBinding() {
            // "presenter" is the field a() assigns, and ItemsSearchPresenter.class is the type b()
            // returns and a() casts to.
            super("presenter", b_2.LOCAL, null, ItemsSearchPresenter.class);
        }

        @Override
        public void a(EstimateChooseController controller, d_2 presenter) {
            // A presenter of any other type makes this cast throw ClassCastException.
            controller.presenter = (ItemsSearchPresenter) presenter;
        }

        @Override
        public d_2<?> b(EstimateChooseController controller) {
            return new ItemsSearchPresenter();
        }
    }
}
