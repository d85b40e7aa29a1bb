package ru.midavel.controller.directory;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.directory.presenter.ProjectStepsPresenter;

/** Binds the local "directoryPresenter" of a {@link DirectoryController}. */
public class DirectoryPresenterProvider extends g_2<DirectoryController> {

    @Override
    public List<a_2<DirectoryController>> a() {
        // Capacity 1 matches the single field this provider exposes.
        List<a_2<DirectoryController>> providerList = new ArrayList<>(1);
        providerList.add(new DirectoryPresenterField());
        return providerList;
    }

    public class DirectoryPresenterField
            extends a_2<DirectoryController> {

        public DirectoryPresenterField() {
            // The class given here and the cast below must stay the same type.
            super("directoryPresenter", b_2.LOCAL, null, ProjectStepsPresenter.class);
        }

        @Override
        public void a(final DirectoryController target, final d_2 presenter) {
            // A presenter of any other type fails here with ClassCastException.
            target.presenter = (ProjectStepsPresenter) presenter;
        }

        @Override
        public d_2<?> b(final DirectoryController target) {
            // Returns whatever target.removeZeroDataScreen() yields for this field.
            return target.removeZeroDataScreen();
        }
    }
}
