/*
 * Tells Moxy how to give a StoriesController its presenter. The single field entry is tagged
 * "presenter" and is typed CountdownPresenter. Moxy calls providePresenter only when it holds no
 * presenter for that tag, then calls bind to write the instance into the controller.
 */
package ru.midavel.controller.stories;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.countdown.CountdownPresenter;

import java.util.ArrayList;
import java.util.List;

public class StoriesPresenterProvider extends PresenterBinder<StoriesController> {

    @Override
    public List<PresenterField<StoriesController>> getPresenterFields() {
        final List<PresenterField<StoriesController>> bindings = new ArrayList<>(1);

        bindings.add(new StoriesPresenterBinding());

        return bindings;
    }

    public class StoriesPresenterBinding extends PresenterField<StoriesController> {

        public StoriesPresenterBinding() {
            // LOCAL scope ties the presenter to this controller instance, and the null argument
            // leaves the presenter id unset.
            super("presenter", PresenterType.LOCAL, null, CountdownPresenter.class);
        }

        @Override
        public void bind(StoriesController target, MvpPresenter presenter) {
            target.presenter = (CountdownPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(StoriesController target) {
            return new CountdownPresenter();
        }

    }

}
