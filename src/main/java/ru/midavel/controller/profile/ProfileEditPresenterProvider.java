package ru.midavel.controller.profile;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.profile.EditProfilePresenter;

/**
 * Supplies exactly one binding for ProfileEditController. It fills the profileEditPresenter field.
 */
public class ProfileEditPresenterProvider extends g_2<ProfileEditController> {
    @Override
    public List<a_2<ProfileEditController>> a() {
        // Capacity 1 matches the single binding added.
        List<a_2<ProfileEditController>> bindings = new ArrayList<>(1);
        bindings.add(new ProfileEditPresenterBinding());
        return bindings;
    }

    public class ProfileEditPresenterBinding extends a_2<ProfileEditController> {
        public ProfileEditPresenterBinding() {
            super("profileEditPresenter", b_2.LOCAL, null, EditProfilePresenter.class);
        }

        @Override
        public void a(ProfileEditController instance, d_2 presenter) {
            // The cast throws if the object passed in is not an EditProfilePresenter.
            instance.profileEditPresenter = (EditProfilePresenter) presenter;
        }

        @Override
        public d_2<?> b(ProfileEditController bindTo) {
            // A new presenter is created on every call, and bindTo is ignored.
            return new EditProfilePresenter();
        }
    }
}
