package ru.midavel.controller.profile;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.profile.ProfileNameEditScreen;

/**
 * Supplies exactly one binding, which gives the name dialog its ProfileNameEditScreen.
 */
public class ChangeNamePresenterProvider extends g_2<ChangeNameDialogController> {
    @Override
    public List<a_2<ChangeNameDialogController>> a() {
        // Capacity 1 matches the single binding added below.
        List<a_2<ChangeNameDialogController>> bindings = new ArrayList<>(1);
        bindings.add(new ChangeNamePresenterBinding());
        return bindings;
    }

    public class ChangeNamePresenterBinding extends a_2<ChangeNameDialogController> {
        public ChangeNamePresenterBinding() {
            super("changeNamePresenter", b_2.LOCAL, null, ProfileNameEditScreen.class);
        }

        @Override
        public void a(ChangeNameDialogController instance, d_2 presenter) {
            // The cast throws if the object passed in is not a ProfileNameEditScreen.
            instance.presenter = (ProfileNameEditScreen) presenter;
        }

        @Override
        public d_2<?> b(ChangeNameDialogController bindTo) {
            // A fresh screen is created on every call, and bindTo is not used.
            return new ProfileNameEditScreen();
        }
    }
}
