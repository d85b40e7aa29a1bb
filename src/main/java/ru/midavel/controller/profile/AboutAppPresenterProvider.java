/*
 * Tells Moxy how to supply AboutAppController's presenter: getPresenterFields returns a single
 * binding, which creates a new AboutAppScreen when asked and stores the presenter it is given into
 * the controller's presenter field. The LOCAL type with the aboutAppPresenter tag keeps the
 * instance tied to this controller rather than shared by tag.
 */
package ru.midavel.controller.profile;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.profile.AboutAppScreen;

public class AboutAppPresenterProvider extends PresenterBinder<AboutAppController> {
    @Override
    public List<PresenterField<AboutAppController>> getPresenterFields() {
        List<PresenterField<AboutAppController>> bindings = new ArrayList<>(1);
        bindings.add(new AboutAppPresenterBinding());
        return bindings;
    }

    public class AboutAppPresenterBinding extends PresenterField<AboutAppController> {
        public AboutAppPresenterBinding() {
            super("aboutAppPresenter", PresenterType.LOCAL, null, AboutAppScreen.class);
        }

        @Override
        public void bind(AboutAppController instance, MvpPresenter presenter) {
            instance.presenter = (AboutAppScreen) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AboutAppController bindTo) {
            return new AboutAppScreen();
        }
    }
}
