/*
 * Fills the injectable fields of a GlobalEstimatePresenter that already exists, for Dagger's
 * members-injection path. The five providers are captured once, by the constructor or the static
 * create factory. Each injectMembers call pulls one value from every provider and writes it
 * straight into the matching presenter field. Whether those values are shared or new on each call
 * is decided by the providers' bindings, not by this class.
 */
package ru.midavel.di.account;

import dagger.MembersInjector;
import javax.inject.Provider;
import ru.midavel.data.repository.DataRepository;
import ru.midavel.repository.sync.SyncRepository;
import ru.midavel.estimate2.ReceiptSaver;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.rx.schedulers.SchedulersProvider;

/**
 * The presenter type is used without an import, so it lives in this package, and its five target
 * fields must be visible here for the direct assignments below to compile.
 */
public final class AccountMembersInjector implements MembersInjector<GlobalEstimatePresenter> {
	private final Provider<ErrorMessageProvider> errorMessageFactoryProvider;

	private final Provider<SchedulersProvider> schedulersProvider;

	private final Provider<ReceiptSaver> workEstimateAddPaymentUseCaseProvider;

	private final Provider<SyncRepository> globalEstimateInteractorProvider;

	private final Provider<DataRepository> projectInteractorProvider;

	public AccountMembersInjector(Provider<ErrorMessageProvider> errorMessageFactoryProvider,
		Provider<SchedulersProvider> schedulersProvider,
		Provider<ReceiptSaver> workEstimateAddPaymentUseCaseProvider,
		Provider<SyncRepository> globalEstimateInteractorProvider,
		Provider<DataRepository> projectInteractorProvider) {
		this.errorMessageFactoryProvider = errorMessageFactoryProvider;
		this.schedulersProvider = schedulersProvider;
		this.workEstimateAddPaymentUseCaseProvider = workEstimateAddPaymentUseCaseProvider;
		this.globalEstimateInteractorProvider = globalEstimateInteractorProvider;
		this.projectInteractorProvider = projectInteractorProvider;
	}

	/**
	 * Equivalent to calling the constructor with the same five providers, returned as the Dagger
	 * interface type.
	 */
	public static MembersInjector<GlobalEstimatePresenter> create(
		Provider<ErrorMessageProvider> errorMessageFactoryProvider,
		Provider<SchedulersProvider> schedulersProvider,
		Provider<ReceiptSaver> workEstimateAddPaymentUseCaseProvider,
		Provider<SyncRepository> globalEstimateInteractorProvider,
		Provider<DataRepository> projectInteractorProvider) {
		return new AccountMembersInjector(errorMessageFactoryProvider, schedulersProvider,
			workEstimateAddPaymentUseCaseProvider, globalEstimateInteractorProvider,
			projectInteractorProvider);
	}

	@Override
	public void injectMembers(GlobalEstimatePresenter instance) {
		// Rejecting null before any get() call means no provider is consulted when there is
		// nothing to fill.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.defaultErrorMessageFactory = errorMessageFactoryProvider.get();
		instance.schedulersProvider = schedulersProvider.get();
		instance.workEstimateAddPaymentUseCase = workEstimateAddPaymentUseCaseProvider.get();
		instance.globalEstimateInteractor = globalEstimateInteractorProvider.get();
		instance.projectInteractor = projectInteractorProvider.get();
	}
}
