/*
 * Gives the MVP library a view state for its view; each getViewState call builds a new
 * SearchViewState, and nothing is cached.
 */
package ru.midavel.equipment.move;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.midavel.items.view.SearchViewState;

public class EstimateRowProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SearchViewState();
    }
}
