/*
 * Gives the Moxy library a single presenter field for a RestorePasswordController. The library
 * calls providePresenter to build a RestorePasswordPresenter and bind to store it in the
 * controller's restorePresenter field. getPresenterFields creates a new list holding one provider
 * each time it is called.
 */
package ru.midavel.controller.authorization;

import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.MvpPresenter;

import ru.midavel.auth.presenter.RestorePasswordPresenter;

import java.util.ArrayList;
import java.util.List;

public class RestorePasswordPresenterFactory extends PresenterBinder<RestorePasswordController> {
    @Override
    public List<PresenterField<RestorePasswordController>> getPresenterFields() {
        ArrayList<PresenterField<RestorePasswordController>> presenterProviders = new ArrayList<>(1);
        presenterProviders.add(new RestorePresenterProvider());
        return presenterProviders;
    }

    public class RestorePresenterProvider extends PresenterField<RestorePasswordController> {
        public RestorePresenterProvider() {
            // The field is registered as "restorePresenter" with LOCAL type. The class named here
            // must match the instance providePresenter creates.
            super("restorePresenter", PresenterType.LOCAL, null, RestorePasswordPresenter.class);
        }

        @Override
        public void bind(
                RestorePasswordController screen, MvpPresenter presenter) {
            // The cast holds only if the library passes the RestorePasswordPresenter made by
            // providePresenter. Any other presenter type throws ClassCastException.
            screen.restorePresenter = (RestorePasswordPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(RestorePasswordController screen) {
            // A new presenter is built on every call, and no instance is cached in this factory.
            return new RestorePasswordPresenter();
        }
    }
}
