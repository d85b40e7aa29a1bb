package ru.midavel.controller.profile;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.profile.ProfileMainPresenter;

/**
 * Supplies exactly one binding for ProfileController. It fills the profilePresenter field, not a
 * field named presenter.
 */
public class ProfilePresenterProvider extends g_2<ProfileController> {
    @Override
    public List<a_2<ProfileController>> a() {
        // Capacity 1 matches the single binding added.
        List<a_2<ProfileController>> bindings = new ArrayList<>(1);
        bindings.add(new ProfilePresenterBinding());
        return bindings;
    }

    public class ProfilePresenterBinding extends a_2<ProfileController> {
        public ProfilePresenterBinding() {
            super("profilePresenter", b_2.LOCAL, null, ProfileMainPresenter.class);
        }

        @Override
        public void a(ProfileController instance, d_2 presenter) {
            // The cast throws if the object passed in is not a ProfileMainPresenter.
            instance.profilePresenter = (ProfileMainPresenter) presenter;
        }

        @Override
        public d_2<?> b(ProfileController bindTo) {
            // A new presenter is created on every call, and bindTo is unused.
            return new ProfileMainPresenter();
        }
    }
}
