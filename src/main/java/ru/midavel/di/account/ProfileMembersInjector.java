/*
 * Populates an existing EditPaymentPresenter. The three providers are fixed at construction, and
 * each injectMembers call asks every provider for one value and assigns it to the presenter's
 * fields.
 */
package ru.midavel.di.account;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.repository.sync.OperationRepository;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class ProfileMembersInjector implements MembersInjector<EditPaymentPresenter> {
	/**
	 * Delivered into the presenter's paymentsInteractor field.
	 */
	private final Provider<OperationRepository> paymentsInteractorProvider;

	private final Provider<DataRepository> projectInteractorProvider;

	private final Provider<SchedulersProvider> schedulersProvider;

	public ProfileMembersInjector(Provider<OperationRepository> paymentsInteractorProvider,
		Provider<DataRepository> projectInteractorProvider,
		Provider<SchedulersProvider> schedulersProvider) {
		this.paymentsInteractorProvider = paymentsInteractorProvider;
		this.projectInteractorProvider = projectInteractorProvider;
		this.schedulersProvider = schedulersProvider;
	}

	/**
	 * Equivalent to the constructor, returning the injector typed as the Dagger interface.
	 */
	public static MembersInjector<EditPaymentPresenter> create(
		Provider<OperationRepository> paymentsInteractorProvider,
		Provider<DataRepository> projectInteractorProvider,
		Provider<SchedulersProvider> schedulersProvider) {
		return new ProfileMembersInjector(paymentsInteractorProvider, projectInteractorProvider,
			schedulersProvider);
	}

	@Override
	public void injectMembers(EditPaymentPresenter instance) {
		// Throws before any get() call, so a null target never triggers provider work.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Field access is direct, so the presenter's fields must be reachable from this package.
		instance.paymentsInteractor = paymentsInteractorProvider.get();
		instance.projectInteractor = projectInteractorProvider.get();
		instance.schedulersProvider = schedulersProvider.get();
	}
}
