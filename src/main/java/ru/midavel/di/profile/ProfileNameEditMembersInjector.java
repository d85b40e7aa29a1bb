/*
 * Supplies an existing ProfileNameEditScreen with its error message source and profile repository,
 * fetching each from its stored provider whenever injectMembers runs.
 */
package ru.midavel.di.profile;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.errors.ErrorMessageProvider;

/**
 * Both targets are package-private fields of ProfileNameEditScreen. saveName uses userInteractor
 * to send the change and errorMessageProvider for non-HTTP failures, so both must be injected
 * before saveName is called.
 */
public final class ProfileNameEditMembersInjector implements MembersInjector<ProfileNameEditScreen> {
	private final Provider<ErrorMessageProvider> errorMessageFactoryProvider;

	private final Provider<ProfileRepository> userInteractorProvider;

	public ProfileNameEditMembersInjector(Provider<ErrorMessageProvider> errorMessageFactoryProvider,
		Provider<ProfileRepository> userInteractorProvider) {
		this.errorMessageFactoryProvider = errorMessageFactoryProvider;
		this.userInteractorProvider = userInteractorProvider;
	}

	public static MembersInjector<ProfileNameEditScreen> create(
		Provider<ErrorMessageProvider> errorMessageFactoryProvider,
		Provider<ProfileRepository> userInteractorProvider) {
		return new ProfileNameEditMembersInjector(errorMessageFactoryProvider, userInteractorProvider);
	}

	@Override
	public void injectMembers(ProfileNameEditScreen instance) {
		// Null throws before either provider is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.errorMessageProvider = errorMessageFactoryProvider.get();
		instance.userInteractor = userInteractorProvider.get();
	}
}
