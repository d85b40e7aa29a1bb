/*
 * Hands Moxy the single ItemsSearchPresenter of EstimateChooseController: getPresenterFields
 * returns one EstimateChoosePresenterBinding, which creates the presenter in providePresenter and
 * stores it in the controller's presenter field in bind. Both classes share this package, so that
 * field can be package-private.
 */
package ru.midavel.controller.estimate_choose;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.itemsearch.ItemsSearchPresenter;

// Creates the local presenter of EstimateChooseController and injects it into the controller.
public class EstimateChoosePresenterFactory extends PresenterBinder<EstimateChooseController> {

    @Override
    public List<PresenterField<EstimateChooseController>> getPresenterFields() {
        List<PresenterField<EstimateChooseController>> bindings = new ArrayList<>(1);

        bindings.add(new EstimateChoosePresenterBinding());

        return bindings;
    }

    public class EstimateChoosePresenterBinding extends PresenterField<EstimateChooseController> {

        public EstimateChoosePresenterBinding() {
            super("presenter", PresenterType.LOCAL, null, ItemsSearchPresenter.class);
        }

        @Override
        public void bind(EstimateChooseController controller, MvpPresenter presenter) {
            // Any presenter other than ItemsSearchPresenter makes this cast throw
            // ClassCastException.
            controller.presenter = (ItemsSearchPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EstimateChooseController controller) {
            // A new instance is made on each call; the controller is not consulted.
            return new ItemsSearchPresenter();
        }
    }
}
