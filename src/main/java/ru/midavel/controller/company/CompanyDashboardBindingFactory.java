package ru.midavel.controller.company;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.dashboard.DashboardPresenter;

/**
 * Supplies one presenter binding for CompanyDashboardController. The list capacity matches that
 * single entry.
 */
public class CompanyDashboardBindingFactory extends g_2<CompanyDashboardController> {
    @Override
    public List<a_2<CompanyDashboardController>> a() {
        List<a_2<CompanyDashboardController>> bindings = new ArrayList<>(1);
        bindings.add(new CompanyDashboardPresenterBinding());
        return bindings;
    }

    public class CompanyDashboardPresenterBinding extends a_2<CompanyDashboardController> {
        public CompanyDashboardPresenterBinding() {
            super("presenter", b_2.LOCAL, null, DashboardPresenter.class);
        }

        @Override
        public void a(CompanyDashboardController controller, d_2 presenter) {
            // Anything other than a DashboardPresenter passed here fails the cast with
            // ClassCastException.
            controller.presenter = (DashboardPresenter) presenter;
        }

        @Override
        public d_2<?> b(CompanyDashboardController controller) {
            // Each call returns a fresh presenter and reads nothing from the controller.
            return new DashboardPresenter();
        }
    }
}
