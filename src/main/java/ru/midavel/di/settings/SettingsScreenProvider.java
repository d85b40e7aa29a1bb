package ru.midavel.di.settings;

import app.registry.f_2;
import app.registry.j_2;
import c.d.a.l.a_2;
import ru.midavel.view.subscription.SubscriptionViewDispatcher;

public class SettingsScreenProvider extends j_2 {
    @Override
    public a_2<? extends f_2> a() {
        // Each call builds a new SubscriptionViewDispatcher; no instance is cached.
        return new SubscriptionViewDispatcher();
    }
}
