/*
 * Registers the single presenter field of CompanyDashboardController with the MVP library: field
 * "presenter", class DashboardPresenter, LOCAL scope and no tag. providePresenter builds the
 * instance, and bind writes it into the controller.
 */
package ru.midavel.controller.company;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.dashboard.DashboardPresenter;

public class CompanyDashboardBindingFactory extends PresenterBinder<CompanyDashboardController> {
    @Override
    public List<PresenterField<CompanyDashboardController>> getPresenterFields() {
        List<PresenterField<CompanyDashboardController>> bindings = new ArrayList<>(1);
        bindings.add(new CompanyDashboardPresenterBinding());
        return bindings;
    }

    public class CompanyDashboardPresenterBinding extends PresenterField<CompanyDashboardController> {
        public CompanyDashboardPresenterBinding() {
            super("presenter", PresenterType.LOCAL, null, DashboardPresenter.class);
        }

        @Override
        public void bind(CompanyDashboardController controller, MvpPresenter presenter) {
            // Any presenter that is not a DashboardPresenter fails this cast with
            // ClassCastException.
            controller.presenter = (DashboardPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CompanyDashboardController controller) {
            // Unlike the calculator binding, the presenter is built directly here, so nothing from
            // the controller goes into its construction.
            return new DashboardPresenter();
        }
    }
}
