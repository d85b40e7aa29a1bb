package ru.midavel.di.profile;

import app.registry.f_2;
import app.registry.j_2;
import c.d.a.l.a_2;
import ru.midavel.presenter.profile.NameChangePresenter;

public class SupportScreenProvider extends j_2 {
	@Override
	public a_2<? extends f_2> a() {
		// Each call yields a new NameChangePresenter; nothing is cached.
		return new NameChangePresenter();
	}
}
