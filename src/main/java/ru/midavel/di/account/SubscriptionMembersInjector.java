/*
 * Fills an existing ProjectPaymentPresenter with three dependencies from providers captured at
 * construction. Each injectMembers call gets one value per provider and assigns it directly.
 */
package ru.midavel.di.account;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.repository.sync.OperationRepository;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class SubscriptionMembersInjector implements MembersInjector<ProjectPaymentPresenter> {
	/**
	 * Its value goes to customerPaymentsInteractor on the presenter.
	 */
	private final Provider<OperationRepository> customerPaymentsInteractorProvider;

	private final Provider<DataRepository> projectInteractorProvider;

	/**
	 * Unlike the other injectors here, this value lands in a field named schedulers rather than
	 * schedulersProvider, so renaming that presenter field means changing this class too.
	 */
	private final Provider<SchedulersProvider> schedulersProvider;

	public SubscriptionMembersInjector(
		Provider<OperationRepository> customerPaymentsInteractorProvider,
		Provider<DataRepository> projectInteractorProvider,
		Provider<SchedulersProvider> schedulersProvider) {
		this.customerPaymentsInteractorProvider = customerPaymentsInteractorProvider;
		this.projectInteractorProvider = projectInteractorProvider;
		this.schedulersProvider = schedulersProvider;
	}

	public static MembersInjector<ProjectPaymentPresenter> create(
		Provider<OperationRepository> customerPaymentsInteractorProvider,
		Provider<DataRepository> projectInteractorProvider,
		Provider<SchedulersProvider> schedulersProvider) {
		return new SubscriptionMembersInjector(customerPaymentsInteractorProvider,
			projectInteractorProvider, schedulersProvider);
	}

	@Override
	public void injectMembers(ProjectPaymentPresenter instance) {
		// A null instance throws before any provider runs.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Assignments are plain field writes, so each target field must be non-private and
		// reachable from this package.
		instance.customerPaymentsInteractor = customerPaymentsInteractorProvider.get();
		instance.projectInteractor = projectInteractorProvider.get();
		instance.schedulers = schedulersProvider.get();
	}
}
