package ru.midavel.controller.directory;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.directory.presenter.BudgetEstimatePresenter;

/** Binds the local "directoryPresenter" of a {@link DirectoryEntityController}. */
public class DirectoryPositionPresenterProvider extends g_2<DirectoryEntityController> {

    @Override
    public List<a_2<DirectoryEntityController>> a() {
        // Capacity 1 matches the single field this provider exposes.
        List<a_2<DirectoryEntityController>> providerList = new ArrayList<>(1);
        providerList.add(new DirectoryPositionPresenterField());
        return providerList;
    }

    public class DirectoryPositionPresenterField
            extends a_2<DirectoryEntityController> {

        public DirectoryPositionPresenterField() {
            super("directoryPresenter", b_2.LOCAL, null, BudgetEstimatePresenter.class);
        }

        @Override
        public void a(final DirectoryEntityController target, final d_2 presenter) {
            // The cast matches BudgetEstimatePresenter.class passed to super, and a presenter of
            // another type throws ClassCastException.
            target.presenter = (BudgetEstimatePresenter) presenter;
        }

        @Override
        public d_2<?> b(final DirectoryEntityController target) {
            // Each call builds a fresh BudgetEstimatePresenter, and target is not read.
            return new BudgetEstimatePresenter();
        }
    }
}
