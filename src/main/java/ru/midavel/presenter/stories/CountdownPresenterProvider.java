package ru.midavel.presenter.stories;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.stories.StoriesViewState;

/**
 * View-state provider of CountdownPresenter: each call returns a new StoriesViewState.
 */
public class CountdownPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StoriesViewState();
    }
}
