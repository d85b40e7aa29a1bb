/*
 * Tells the Moxy library how to create and inject the start-screen presenter for an
 * AuthorizationController. getPresenterFields returns a single field descriptor. The library calls
 * its providePresenter to build a StartScreenPresenter and its bind to store that presenter in the
 * controller's presenter field.
 */
package ru.midavel.controller.authorization;

import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.MvpPresenter;

import ru.midavel.auth.presenter.StartScreenPresenter;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationPresenterFactory extends PresenterBinder<AuthorizationController> {
    @Override
    public List<PresenterField<AuthorizationController>> getPresenterFields() {
        ArrayList<PresenterField<AuthorizationController>> presenterProviders = new ArrayList<>(1);
        presenterProviders.add(new PresenterProvider());
        return presenterProviders;
    }

    public class PresenterProvider extends PresenterField<AuthorizationController> {
        public PresenterProvider() {
            // The presenter is registered under the name "presenter" with LOCAL type. The
            // StartScreenPresenter class given here must match what providePresenter creates, or
            // the cast in bind fails.
            super("presenter", PresenterType.LOCAL, null, StartScreenPresenter.class);
        }

        @Override
        public void bind(AuthorizationController screen, MvpPresenter presenter) {
            // The cast assumes the library hands back the instance that providePresenter built.
            screen.presenter = (StartScreenPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AuthorizationController screen) {
            return new StartScreenPresenter();
        }
    }
}
