/*
 * Injects three dependencies into an existing EstimatePresenter from this package. The constructor
 * or create stores the providers, and each injectMembers call takes one value from each and
 * assigns it to the presenter's fields in declaration order.
 */
package ru.midavel.di.account;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.errors.ErrorMessageProvider;

public final class BillingMembersInjector implements MembersInjector<EstimatePresenter> {
	private final Provider<ErrorMessageProvider> errorMessageFactoryProvider;

	private final Provider<SyncRepository> globalEstimateInteractorProvider;

	/**
	 * Fully qualified because the injection target, EstimatePresenter, is a different class with
	 * the same simple name in this package; the presenter's customerEstimateInteractor field
	 * receives the ru.midavel.estimate2 one.
	 */
	private final Provider<ru.midavel.estimate2.EstimatePresenter> customerEstimateInteractorProvider;

	public BillingMembersInjector(Provider<ErrorMessageProvider> errorMessageFactoryProvider,
		Provider<SyncRepository> globalEstimateInteractorProvider,
		Provider<ru.midavel.estimate2.EstimatePresenter> customerEstimateInteractorProvider) {
		this.errorMessageFactoryProvider = errorMessageFactoryProvider;
		this.globalEstimateInteractorProvider = globalEstimateInteractorProvider;
		this.customerEstimateInteractorProvider = customerEstimateInteractorProvider;
	}

	public static MembersInjector<EstimatePresenter> create(
		Provider<ErrorMessageProvider> errorMessageFactoryProvider,
		Provider<SyncRepository> globalEstimateInteractorProvider,
		Provider<ru.midavel.estimate2.EstimatePresenter> customerEstimateInteractorProvider) {
		return new BillingMembersInjector(errorMessageFactoryProvider,
			globalEstimateInteractorProvider, customerEstimateInteractorProvider);
	}

	@Override
	public void injectMembers(EstimatePresenter instance) {
		// A null instance throws before any provider is touched, so a presenter is never left half
		// injected.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.defaultErrorMessageFactory = errorMessageFactoryProvider.get();
		instance.globalEstimateInteractor = globalEstimateInteractorProvider.get();
		instance.customerEstimateInteractor = customerEstimateInteractorProvider.get();
	}
}
