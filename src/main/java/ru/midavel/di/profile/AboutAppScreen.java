package ru.midavel.di.profile;

import ru.midavel.controller.base.DestroyAwareController;
import ru.midavel.api.listener.Query;
import ru.midavel.util2.AnalyticsLogger;
import ru.midavel.util2.EventProperty;
import ru.midavel.presenter.profile.SiteLinkView;

public class AboutAppScreen extends DestroyAwareController<SiteLinkView> implements Query {

	@Override
	protected void onFirstViewAttach() {
		// The superclass step runs first; the analytics event follows on every onFirstViewAttach() call.
		super.onFirstViewAttach();

		AnalyticsLogger.logEvent("Profile About App Screen", new EventProperty[0]);
	}

	public void close() {
		getViewState().close();
	}

	/** The screen's back button. */
	public void closeScreen() {
		close();
	}

	public void openRating() {
		getViewState().goToSite();
	}
}
