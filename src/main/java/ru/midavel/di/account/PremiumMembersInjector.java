/*
 * Injects three values into an existing WorkEstimatePresenter of this package, taken from
 * providers stored at construction. Each injectMembers call fetches from each provider once and
 * writes the presenter's fields directly.
 */
package ru.midavel.di.account;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.rx.schedulers.SchedulersProvider;

public final class PremiumMembersInjector implements MembersInjector<WorkEstimatePresenter> {
	private final Provider<ErrorMessageProvider> errorMessageFactoryProvider;

	private final Provider<SchedulersProvider> schedulersProvider;

	/**
	 * Written fully qualified because this package's own WorkEstimatePresenter, the injection
	 * target, shares the simple name; this one lands in the workEstimateInteractor field.
	 */
	private final Provider<ru.midavel.estimate2.WorkEstimatePresenter> workEstimateInteractorProvider;

	public PremiumMembersInjector(Provider<ErrorMessageProvider> errorMessageFactoryProvider,
		Provider<SchedulersProvider> schedulersProvider,
		Provider<ru.midavel.estimate2.WorkEstimatePresenter> workEstimateInteractorProvider) {
		this.errorMessageFactoryProvider = errorMessageFactoryProvider;
		this.schedulersProvider = schedulersProvider;
		this.workEstimateInteractorProvider = workEstimateInteractorProvider;
	}

	public static MembersInjector<WorkEstimatePresenter> create(
		Provider<ErrorMessageProvider> errorMessageFactoryProvider,
		Provider<SchedulersProvider> schedulersProvider,
		Provider<ru.midavel.estimate2.WorkEstimatePresenter> workEstimateInteractorProvider) {
		return new PremiumMembersInjector(errorMessageFactoryProvider, schedulersProvider,
			workEstimateInteractorProvider);
	}

	@Override
	public void injectMembers(WorkEstimatePresenter instance) {
		// Fails fast on null before any provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Repeated calls on one presenter overwrite these fields with whatever the providers
		// return at that time.
		instance.defaultErrorMessageFactory = errorMessageFactoryProvider.get();
		instance.schedulersProvider = schedulersProvider.get();
		instance.workEstimateInteractor = workEstimateInteractorProvider.get();
	}
}
