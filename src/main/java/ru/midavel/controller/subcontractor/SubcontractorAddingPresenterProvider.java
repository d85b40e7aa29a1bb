/*
 * Supplies Moxy with the single presenter field of SubcontractorAddingController: a
 * SubcontractorPresenter tagged "subcontractorAddingPresenter". Moxy asks providePresenter for a
 * new instance when none is stored under that tag, then calls bind to put it into the controller.
 */
package ru.midavel.controller.subcontractor;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.estimate5.SubcontractorPresenter;

import java.util.ArrayList;
import java.util.List;

public class SubcontractorAddingPresenterProvider extends PresenterBinder<SubcontractorAddingController> {

    @Override
    public List<PresenterField<SubcontractorAddingController>> getPresenterFields() {
        final List<PresenterField<SubcontractorAddingController>> bindings = new ArrayList<>(1);

        bindings.add(new SubcontractorAddingPresenterBinding());

        return bindings;
    }

    public class SubcontractorAddingPresenterBinding extends PresenterField<SubcontractorAddingController> {

        public SubcontractorAddingPresenterBinding() {
            // The tag matches the field name that bind assigns. LOCAL scope keeps one presenter
            // per controller instance, and null means no custom presenter id.
            super("subcontractorAddingPresenter", PresenterType.LOCAL, null, SubcontractorPresenter.class);
        }

        @Override
        public void bind(SubcontractorAddingController target, MvpPresenter presenter) {
            // The cast relies on the presenter coming from providePresenter below, which builds a
            // SubcontractorPresenter.
            target.subcontractorAddingPresenter = (SubcontractorPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SubcontractorAddingController target) {
            return new SubcontractorPresenter();
        }

    }

}
