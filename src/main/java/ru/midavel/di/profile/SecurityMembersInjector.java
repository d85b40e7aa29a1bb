/*
 * Injects four dependencies into an existing ProfileMainPresenter. The constructor or create keeps
 * the providers, and every injectMembers call draws one value from each and assigns
 * userInteractor, pushInteractor, schedulersProvider and authorizationInteractor in that order.
 * This class holds only the providers and keeps no other state.
 */
package ru.midavel.di.profile;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.AuthRepository;
import ru.midavel.data.repository.ProfileRepository;
import ru.midavel.data.repository.edit.EditCommands;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class SecurityMembersInjector implements MembersInjector<ProfileMainPresenter> {
	private final Provider<ProfileRepository> userInteractorProvider;

	/**
	 * Its value lands in the presenter's pushInteractor field.
	 */
	private final Provider<EditCommands> pushInteractorProvider;

	private final Provider<SchedulersProvider> schedulersProvider;

	private final Provider<AuthRepository> authorizationInteractorProvider;

	public SecurityMembersInjector(Provider<ProfileRepository> userInteractorProvider,
		Provider<EditCommands> pushInteractorProvider,
		Provider<SchedulersProvider> schedulersProvider,
		Provider<AuthRepository> authorizationInteractorProvider) {
		this.userInteractorProvider = userInteractorProvider;
		this.pushInteractorProvider = pushInteractorProvider;
		this.schedulersProvider = schedulersProvider;
		this.authorizationInteractorProvider = authorizationInteractorProvider;
	}

	/**
	 * Same as the constructor. The parameter order here must match the constructor's, since all
	 * four providers are passed positionally.
	 */
	public static MembersInjector<ProfileMainPresenter> create(
		Provider<ProfileRepository> userInteractorProvider,
		Provider<EditCommands> pushInteractorProvider,
		Provider<SchedulersProvider> schedulersProvider,
		Provider<AuthRepository> authorizationInteractorProvider) {
		return new SecurityMembersInjector(userInteractorProvider, pushInteractorProvider,
			schedulersProvider, authorizationInteractorProvider);
	}

	@Override
	public void injectMembers(ProfileMainPresenter instance) {
		// Null is rejected before any provider is consulted.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.userInteractor = userInteractorProvider.get();
		instance.pushInteractor = pushInteractorProvider.get();
		instance.schedulersProvider = schedulersProvider.get();
		// Running injectMembers again replaces all four fields with the providers' current
		// results.
		instance.authorizationInteractor = authorizationInteractorProvider.get();
	}
}
