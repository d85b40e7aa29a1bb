package ru.midavel.controller.profile;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.profile.AboutAppScreen;

/**
 * Supplies exactly one presenter binding for AboutAppController.
 */
public class AboutAppPresenterProvider extends g_2<AboutAppController> {
    @Override
    public List<a_2<AboutAppController>> a() {
        // Capacity 1 matches the single binding added.
        List<a_2<AboutAppController>> bindings = new ArrayList<>(1);
        bindings.add(new AboutAppPresenterBinding());
        return bindings;
    }

    public class AboutAppPresenterBinding extends a_2<AboutAppController> {
        public AboutAppPresenterBinding() {
            super("aboutAppPresenter", b_2.LOCAL, null, AboutAppScreen.class);
        }

        @Override
        public void a(AboutAppController instance, d_2 presenter) {
            // The cast throws if the object passed in is not an AboutAppScreen.
            instance.presenter = (AboutAppScreen) presenter;
        }

        @Override
        public d_2<?> b(AboutAppController bindTo) {
            // A new screen is created on every call, and the controller argument is unused.
            return new AboutAppScreen();
        }
    }
}
