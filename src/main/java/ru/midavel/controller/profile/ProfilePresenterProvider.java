/*
 * Supplies ProfileController's presenter to Moxy: getPresenterFields returns one binding, whose
 * providePresenter creates a new ProfileMainPresenter and whose bind writes the supplied instance
 * into the controller's profilePresenter field.
 */
package ru.midavel.controller.profile;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.profile.ProfileMainPresenter;

public class ProfilePresenterProvider extends PresenterBinder<ProfileController> {
    @Override
    public List<PresenterField<ProfileController>> getPresenterFields() {
        List<PresenterField<ProfileController>> bindings = new ArrayList<>(1);
        bindings.add(new ProfilePresenterBinding());
        return bindings;
    }

    public class ProfilePresenterBinding extends PresenterField<ProfileController> {
        public ProfilePresenterBinding() {
            super("profilePresenter", PresenterType.LOCAL, null, ProfileMainPresenter.class);
        }

        @Override
        public void bind(ProfileController instance, MvpPresenter presenter) {
            // The cast matches the type this binding's providePresenter creates.
            instance.profilePresenter = (ProfileMainPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileController bindTo) {
            return new ProfileMainPresenter();
        }
    }
}
