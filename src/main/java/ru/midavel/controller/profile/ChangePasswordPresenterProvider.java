/*
 * Provides Moxy with the one presenter field of ChangePasswordController: a new ProfileEditScreen
 * is built on request and the supplied instance is written to the controller's presenter field,
 * the same object its injectComponent passes to the component.
 */
package ru.midavel.controller.profile;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.profile.ProfileEditScreen;

public class ChangePasswordPresenterProvider extends PresenterBinder<ChangePasswordController> {
    @Override
    public List<PresenterField<ChangePasswordController>> getPresenterFields() {
        List<PresenterField<ChangePasswordController>> bindings = new ArrayList<>(1);
        bindings.add(new ChangePasswordPresenterBinding());
        return bindings;
    }

    public class ChangePasswordPresenterBinding extends PresenterField<ChangePasswordController> {
        public ChangePasswordPresenterBinding() {
            // Registered as LOCAL under the changePasswordPresenter tag with a null presenter id,
            // so the instance is tied to this controller.
            super("changePasswordPresenter", PresenterType.LOCAL, null, ProfileEditScreen.class);
        }

        @Override
        public void bind(ChangePasswordController instance, MvpPresenter presenter) {
            instance.presenter = (ProfileEditScreen) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChangePasswordController bindTo) {
            return new ProfileEditScreen();
        }
    }
}
