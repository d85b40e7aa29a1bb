package ru.midavel.controller.authorization;

import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import app.registry.d_2;

import ru.midavel.auth.presenter.RegistrationPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one provider, which creates and sets the registration presenter on
 * RegistrationController.
 */
public class RegistrationPresenterFactory extends g_2<RegistrationController> {
    @Override
    public List<a_2<RegistrationController>> a() {
        ArrayList<a_2<RegistrationController>> presenterProviders = new ArrayList<>(1);
        presenterProviders.add(new RegistrationPresenterProvider());
        return presenterProviders;
    }

    public class RegistrationPresenterProvider extends a_2<RegistrationController> {
        public RegistrationPresenterProvider() {
            // The "registrationPresenter" string matches the controller field set in a().
            super("registrationPresenter", b_2.LOCAL, null, RegistrationPresenter.class);
        }

        @Override
        public void a(
                RegistrationController screen, d_2 presenter) {
            screen.registrationPresenter = (RegistrationPresenter) presenter;
        }

        @Override
        public d_2<?> b(RegistrationController screen) {
            // Each call creates a new presenter; nothing is cached here.
            return new RegistrationPresenter();
        }
    }
}
