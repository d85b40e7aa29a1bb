/*
 * Gives an existing EditProfilePresenter its two dependencies. The providers are stored at
 * construction, and each injectMembers call reads both and writes userInteractor and
 * pushInteractor.
 */
package ru.midavel.di.profile;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.data.repository.edit.EditCommands;

public final class PasswordMembersInjector implements MembersInjector<EditProfilePresenter> {
	private final Provider<ProfileRepository> userInteractorProvider;

	/**
	 * The EditCommands value is assigned to the presenter's pushInteractor field.
	 */
	private final Provider<EditCommands> pushInteractorProvider;

	public PasswordMembersInjector(Provider<ProfileRepository> userInteractorProvider,
		Provider<EditCommands> pushInteractorProvider) {
		this.userInteractorProvider = userInteractorProvider;
		this.pushInteractorProvider = pushInteractorProvider;
	}

	public static MembersInjector<EditProfilePresenter> create(
		Provider<ProfileRepository> userInteractorProvider,
		Provider<EditCommands> pushInteractorProvider) {
		return new PasswordMembersInjector(userInteractorProvider, pushInteractorProvider);
	}

	@Override
	public void injectMembers(EditProfilePresenter instance) {
		// Throws on null before either provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// A second call overwrites both fields with the providers' current results.
		instance.userInteractor = userInteractorProvider.get();
		instance.pushInteractor = pushInteractorProvider.get();
	}
}
