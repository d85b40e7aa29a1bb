/*
 * Tells the Moxy presenter machinery how to create and attach the one SessionPresenter a
 * HomeController uses. getPresenterFields returns a single provider. The library calls
 * providePresenter to build the presenter and bind to store it in the controller's homePresenter
 * field.
 */
package ru.midavel.controller;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.inject.SessionPresenter;

public class HomeControllerPresenterFactory extends PresenterBinder<HomeController> {
    @Override
    public List<PresenterField<HomeController>> getPresenterFields() {
        final List<PresenterField<HomeController>> providers = new ArrayList<>(1);
        providers.add(new HomePresenterProvider());
        return providers;
    }
    public class HomePresenterProvider extends PresenterField<HomeController> {

        public HomePresenterProvider(){
            // Tag "homePresenter", LOCAL type and no presenter id. The class argument matches what
            // providePresenter returns, because bind casts to it.
            super("homePresenter", PresenterType.LOCAL, null, SessionPresenter.class);
        }
        @Override
        public void bind(HomeController target, MvpPresenter presenter) {
            target.homePresenter = (SessionPresenter) presenter;
        }
        @Override
        public MvpPresenter<?> providePresenter(HomeController target) {
            return new SessionPresenter();
        }
    }

}
