/*
 * Supplies view state objects: each getViewState call builds a new UserInfoPresenter and keeps no
 * reference to it.
 */
package ru.midavel.di.profile;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter.profile.UserInfoPresenter;

public class SecurityScreenProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new UserInfoPresenter();
	}
}
