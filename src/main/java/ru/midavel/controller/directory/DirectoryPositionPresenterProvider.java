/*
 * Tells the presenter framework how to fill DirectoryEntityController.directoryPresenter.
 * getPresenterFields returns one field description. Its providePresenter builds a new
 * BudgetEstimatePresenter, and its bind stores the presenter the framework hands back into the
 * controller.
 */
package ru.midavel.controller.directory;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.directory.presenter.BudgetEstimatePresenter;

/** Binds the local "directoryPresenter" of a {@link DirectoryEntityController}. */
public class DirectoryPositionPresenterProvider extends PresenterBinder<DirectoryEntityController> {

    @Override
    public List<PresenterField<DirectoryEntityController>> getPresenterFields() {
        List<PresenterField<DirectoryEntityController>> providerList = new ArrayList<>(1);
        providerList.add(new DirectoryPositionPresenterField());
        return providerList;
    }

    public class DirectoryPositionPresenterField
            extends PresenterField<DirectoryEntityController> {

        public DirectoryPositionPresenterField() {
            // Tag, LOCAL type, null id and the BudgetEstimatePresenter class describe the field;
            // bind relies on that class matching, since it casts without checking.
            super("directoryPresenter", PresenterType.LOCAL, null, BudgetEstimatePresenter.class);
        }

        @Override
        public void bind(final DirectoryEntityController target, final MvpPresenter presenter) {
            target.directoryPresenter = (BudgetEstimatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(final DirectoryEntityController target) {
            // Ignores target: every request yields a fresh presenter with no controller-specific
            // setup.
            return new BudgetEstimatePresenter();
        }
    }
}
