/*
 * Lets Moxy create and attach ProfileEditController's presenter: the single binding builds a new
 * EditProfilePresenter when one is needed, and bind stores the supplied instance in the
 * controller's profileEditPresenter field.
 */
package ru.midavel.controller.profile;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.profile.EditProfilePresenter;

public class ProfileEditPresenterProvider extends PresenterBinder<ProfileEditController> {
    @Override
    public List<PresenterField<ProfileEditController>> getPresenterFields() {
        List<PresenterField<ProfileEditController>> bindings = new ArrayList<>(1);
        bindings.add(new ProfileEditPresenterBinding());
        return bindings;
    }

    public class ProfileEditPresenterBinding extends PresenterField<ProfileEditController> {
        public ProfileEditPresenterBinding() {
            // LOCAL under the profileEditPresenter tag, with no presenter id, so the instance
            // belongs to this controller rather than being shared by tag across views.
            super("profileEditPresenter", PresenterType.LOCAL, null, EditProfilePresenter.class);
        }

        @Override
        public void bind(ProfileEditController instance, MvpPresenter presenter) {
            instance.profileEditPresenter = (EditProfilePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProfileEditController bindTo) {
            return new EditProfilePresenter();
        }
    }
}
