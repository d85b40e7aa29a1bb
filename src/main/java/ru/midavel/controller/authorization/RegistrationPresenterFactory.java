/*
 * Supplies the Moxy library with one presenter field for a RegistrationController. Through this
 * field the library creates a RegistrationPresenter with providePresenter and stores it in the
 * controller's registrationPresenter field with bind. getPresenterFields builds a new one-element
 * list on each call.
 */
package ru.midavel.controller.authorization;

import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.MvpPresenter;

import ru.midavel.auth.presenter.RegistrationPresenter;

import java.util.ArrayList;
import java.util.List;

public class RegistrationPresenterFactory extends PresenterBinder<RegistrationController> {
    @Override
    public List<PresenterField<RegistrationController>> getPresenterFields() {
        ArrayList<PresenterField<RegistrationController>> presenterProviders = new ArrayList<>(1);
        presenterProviders.add(new RegistrationPresenterProvider());
        return presenterProviders;
    }

    public class RegistrationPresenterProvider extends PresenterField<RegistrationController> {
        public RegistrationPresenterProvider() {
            // The field is registered as "registrationPresenter" with LOCAL type. The
            // RegistrationPresenter class passed here must agree with what providePresenter
            // returns.
            super("registrationPresenter", PresenterType.LOCAL, null, RegistrationPresenter.class);
        }

        @Override
        public void bind(
                RegistrationController screen, MvpPresenter presenter) {
            // The cast relies on the presenter being the RegistrationPresenter built by
            // providePresenter. Any other presenter type would throw ClassCastException.
            screen.registrationPresenter = (RegistrationPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RegistrationController screen) {
            // A fresh presenter is created each time the library asks for one. The factory keeps
            // no instances of its own.
            return new RegistrationPresenter();
        }
    }
}
