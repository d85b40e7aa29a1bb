package ru.midavel.controller.profile;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.profile.ProfileEditScreen;

/**
 * Supplies exactly one binding, which gives the password form a ProfileEditScreen, not an
 * EditProfilePresenter.
 */
public class ChangePasswordPresenterProvider extends g_2<ChangePasswordController> {
    @Override
    public List<a_2<ChangePasswordController>> a() {
        // Capacity 1 matches the single binding added below.
        List<a_2<ChangePasswordController>> bindings = new ArrayList<>(1);
        bindings.add(new ChangePasswordPresenterBinding());
        return bindings;
    }

    public class ChangePasswordPresenterBinding extends a_2<ChangePasswordController> {
        public ChangePasswordPresenterBinding() {
            super("changePasswordPresenter", b_2.LOCAL, null, ProfileEditScreen.class);
        }

        @Override
        public void a(ChangePasswordController instance, d_2 presenter) {
            // The cast throws if the object passed in is not a ProfileEditScreen.
            instance.presenter = (ProfileEditScreen) presenter;
        }

        @Override
        public d_2<?> b(ChangePasswordController bindTo) {
            // A fresh screen is built on every call, and bindTo is ignored.
            return new ProfileEditScreen();
        }
    }
}
