/*
 * Sets two dependencies on an existing SubscriptionPresenter, a profile repository and a billing
 * service, each read from its stored provider every time injectMembers runs.
 */
package ru.midavel.di.settings;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.data2.billing.BillingService;

public final class SettingsMembersInjector implements MembersInjector<SubscriptionPresenter> {
	private final Provider<ProfileRepository> userInteractorProvider;

	/**
	 * Supplies the presenter's inAppBillingInteractor field.
	 */
	private final Provider<BillingService> inAppBillingInteractorProvider;

	public SettingsMembersInjector(Provider<ProfileRepository> userInteractorProvider,
		Provider<BillingService> inAppBillingInteractorProvider) {
		this.userInteractorProvider = userInteractorProvider;
		this.inAppBillingInteractorProvider = inAppBillingInteractorProvider;
	}

	public static MembersInjector<SubscriptionPresenter> create(
		Provider<ProfileRepository> userInteractorProvider,
		Provider<BillingService> inAppBillingInteractorProvider) {
		return new SettingsMembersInjector(userInteractorProvider, inAppBillingInteractorProvider);
	}

	@Override
	public void injectMembers(SubscriptionPresenter instance) {
		// Throws on null before either provider is asked, so nothing is fetched for a missing
		// target.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// These are plain field writes, so the presenter's fields must be non-private for this
		// package to reach them.
		instance.userInteractor = userInteractorProvider.get();
		instance.inAppBillingInteractor = inAppBillingInteractorProvider.get();
	}
}
