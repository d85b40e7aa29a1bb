/*
 * Registers one presenter field with Moxy for SubcontractorsController. providePresenter builds a
 * fresh instance when Moxy holds none for the tag, and bind then casts that instance and stores it
 * in the controller.
 */
package ru.midavel.controller.subcontractor;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.estimate5.WorkEstimatePresenter2;

import java.util.ArrayList;
import java.util.List;

/**
 * SubcontractorsController's presenter is a WorkEstimatePresenter2. The tag
 * "subcontractorsPresenter" is also the name of the field that bind writes.
 */
public class SubcontractorsPresenterProvider extends PresenterBinder<SubcontractorsController> {

    @Override
    public List<PresenterField<SubcontractorsController>> getPresenterFields() {
        final List<PresenterField<SubcontractorsController>> bindings = new ArrayList<>(1);

        bindings.add(new SubcontractorsPresenterBinding());

        return bindings;
    }

    public class SubcontractorsPresenterBinding extends PresenterField<SubcontractorsController> {

        public SubcontractorsPresenterBinding() {
            // PresenterType.LOCAL scopes the presenter to this controller instance, and the null
            // argument means no custom presenter id is set.
            super("subcontractorsPresenter", PresenterType.LOCAL, null, WorkEstimatePresenter2.class);
        }

        @Override
        public void bind(SubcontractorsController target, MvpPresenter presenter) {
            // If a presenter of another type reached bind under this tag, the cast would throw
            // ClassCastException.
            target.subcontractorsPresenter = (WorkEstimatePresenter2) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SubcontractorsController target) {
            return new WorkEstimatePresenter2();
        }

    }

}
