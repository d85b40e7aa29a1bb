package ru.midavel.controller.authorization;

import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import app.registry.d_2;

import ru.midavel.auth.presenter.StartScreenPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a single presenter provider for AuthorizationController; the list is sized for that one
 * entry.
 */
public class AuthorizationPresenterFactory extends g_2<AuthorizationController> {
    @Override
    public List<a_2<AuthorizationController>> a() {
        ArrayList<a_2<AuthorizationController>> presenterProviders = new ArrayList<>(1);
        presenterProviders.add(new PresenterProvider());
        return presenterProviders;
    }

    public class PresenterProvider extends a_2<AuthorizationController> {
        public PresenterProvider() {
            // The "presenter" string matches the controller field assigned in a().
            super("presenter", b_2.LOCAL, null, StartScreenPresenter.class);
        }

        @Override
        public void a(AuthorizationController screen, d_2 presenter) {
            screen.presenter = (StartScreenPresenter) presenter;
        }

        @Override
        public d_2<?> b(AuthorizationController screen) {
            return new StartScreenPresenter();
        }
    }
}
