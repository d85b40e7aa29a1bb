package ru.midavel.controller.authorization;

import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import app.registry.d_2;

import ru.midavel.auth.presenter.RestorePasswordPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one provider, which creates and sets the restore-password presenter on
 * RestorePasswordController.
 */
public class RestorePasswordPresenterFactory extends g_2<RestorePasswordController> {
    @Override
    public List<a_2<RestorePasswordController>> a() {
        ArrayList<a_2<RestorePasswordController>> presenterProviders = new ArrayList<>(1);
        presenterProviders.add(new RestorePresenterProvider());
        return presenterProviders;
    }

    public class RestorePresenterProvider extends a_2<RestorePasswordController> {
        public RestorePresenterProvider() {
            // The "restorePresenter" string matches the controller field set in a().
            super("restorePresenter", b_2.LOCAL, null, RestorePasswordPresenter.class);
        }

        @Override
        public void a(
                RestorePasswordController screen, d_2 presenter) {
            screen.restorePresenter = (RestorePasswordPresenter) presenter;
        }

        @Override
        public d_2<?> b(RestorePasswordController screen) {
            // Each call creates a new presenter; nothing is cached here.
            return new RestorePasswordPresenter();
        }
    }
}
