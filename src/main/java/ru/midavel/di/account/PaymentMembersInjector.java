/*
 * Sets three fields on an existing ConsolidatedPaymentsPresenter from stored providers. Create or
 * the constructor captures them, and injectMembers reads each provider once per call and assigns
 * the result directly.
 */
package ru.midavel.di.account;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.repository.sync.OperationRepository;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class PaymentMembersInjector implements MembersInjector<ConsolidatedPaymentsPresenter> {
	/**
	 * Feeds the presenter's customerPaymentsInteractor field, not a field named after this
	 * provider.
	 */
	private final Provider<OperationRepository> paymentsInteractorProvider;

	private final Provider<DataRepository> projectInteractorProvider;

	private final Provider<SchedulersProvider> schedulersProvider;

	public PaymentMembersInjector(Provider<OperationRepository> paymentsInteractorProvider,
		Provider<DataRepository> projectInteractorProvider,
		Provider<SchedulersProvider> schedulersProvider) {
		this.paymentsInteractorProvider = paymentsInteractorProvider;
		this.projectInteractorProvider = projectInteractorProvider;
		this.schedulersProvider = schedulersProvider;
	}

	public static MembersInjector<ConsolidatedPaymentsPresenter> create(
		Provider<OperationRepository> paymentsInteractorProvider,
		Provider<DataRepository> projectInteractorProvider,
		Provider<SchedulersProvider> schedulersProvider) {
		return new PaymentMembersInjector(paymentsInteractorProvider, projectInteractorProvider,
			schedulersProvider);
	}

	@Override
	public void injectMembers(ConsolidatedPaymentsPresenter instance) {
		// Null is rejected up front with a NullPointerException before any provider's get() runs,
		// leaving no half-filled object.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Injecting the same presenter twice replaces these fields with whatever the providers
		// return at that moment.
		instance.customerPaymentsInteractor = paymentsInteractorProvider.get();
		instance.projectInteractor = projectInteractorProvider.get();
		instance.schedulersProvider = schedulersProvider.get();
	}
}
