/*
 * Creates the estimate screen's interactors, repositories and presenters from the dependencies
 * handed in, and returns each under an interface type rather than its concrete class. The
 * ScreenView built by provideEstimateScreenInteractor is a parameter of
 * provideEstimateScreenState, of the table presenter and of the purchase, customer and work
 * presenters, so they share one screen state whenever the caller passes them the same instance.
 * provideEstimateScreenState reads the current values of three of that screen's observables, so
 * those values must already be set when it is called. The bind methods create nothing: each
 * returns its argument unchanged, typed as RefreshableRepository<*>.
 */
package ru.midavel.core.presenter

import android.content.Context
import io.reactivex.subjects.BehaviorSubject
import ru.midavel.api.EstimateApi
import ru.midavel.api.EstimateUserApi
import ru.midavel.api2.EstimateDownloader
import ru.midavel.estimate.EstimateStatus
import ru.midavel.estimate.role.Role
import ru.midavel.data.repository.DataRepository
import ru.midavel.repository.sync.CategoryRepository
import ru.midavel.core.repository.sync.EstimateListRepository
import ru.midavel.repository.sync.RefreshableRepository
import ru.midavel.repository.sync.SyncRepository
import ru.midavel.repository.sync.TransferRepository
import ru.midavel.repository.sync.status.StatusRepository
import ru.midavel.download.DownloadTracker
import ru.midavel.estimate2.EstimateRepository as BudgetEstimateInteractor
import ru.midavel.estimate2.EstimatePresenter
import ru.midavel.estimate2.EstimateScreenInteractor
import ru.midavel.estimate2.EstimateSnapshotRepository
import ru.midavel.estimate2.EstimateUpdateRepository
import ru.midavel.estimate2.EstimateUserInteractor
import ru.midavel.estimate2.PurchaseEstimatePresenter
import ru.midavel.estimate2.ReceiptSaver
import ru.midavel.estimate2.ScreenView
import ru.midavel.estimate2.WorkEstimatePresenter
import ru.midavel.estimate3.EstimateRepository
import ru.midavel.estimate.table2.EstimateTablePresenter
import ru.midavel.estimate.toolbar.EstimateToolbarConfig
import ru.midavel.estimate6.EstimateLoader
import ru.midavel.estimate6.ExtendedEstimateLoader

class EstimateModule {

	/**
	 * Callers get the EstimateUpdateRepository only through the CategoryRepository contract.
	 */
	fun provideEstimateInteractor(estimateApi: EstimateApi): CategoryRepository {
		return EstimateUpdateRepository(estimateApi)
	}

	fun provideEstimateScreenInteractor(
			globalEstimateInteractor: SyncRepository,
			projectInteractor: DataRepository
	): ScreenView {
		return EstimateScreenInteractor(
				globalEstimateInteractor,
				projectInteractor
		)
	}

	// Falls back to a config built from the current values of the screen's subjects
	fun provideEstimateScreenState(
			context: Context,
			estimateScreenInteractor: ScreenView
	): EstimateToolbarConfig {
		// A non-null filter is returned as is. Only when it is null are the three observables cast
		// to BehaviorSubject and their current values read. Each must really be a BehaviorSubject,
		// or the cast throws ClassCastException, and each must already hold a value, or value!!
		// throws NullPointerException. The last argument to create is always null here.
		return estimateScreenInteractor.filter ?: EstimateToolbarConfig.create(
				context,
				estimateScreenInteractor.currentEstimateType,
				(estimateScreenInteractor.observeStatus() as BehaviorSubject<EstimateStatus>).value!!,
				(estimateScreenInteractor.observeRole() as BehaviorSubject<List<Role>>).value!!,
				(estimateScreenInteractor.observeRoleCanChanged() as BehaviorSubject<Boolean>).value!!,
				null
		)
	}

	fun provideEstimateListInteractor(estimateApi: EstimateApi): EstimateListRepository {
		return EstimateSnapshotRepository(estimateApi)
	}

	fun provideUserEstimateInteractor(
			globalEstimateInteractor: SyncRepository,
			estimateUserApi: EstimateUserApi,
			estimateApi: EstimateApi
	): TransferRepository {
		return EstimateUserInteractor(
				globalEstimateInteractor,
				estimateUserApi,
				estimateApi
		)
	}

	/**
	 * Builds the estimate3 EstimateRepository, not the estimate2 class imported under the alias
	 * BudgetEstimateInteractor, and returns it as StatusRepository.
	 */
	fun provideEstimatePdfExporter(
			estimateApi: EstimateApi,
			pdfFileExporter: EstimateDownloader,
			downloadOperator: DownloadTracker
	): StatusRepository {
		return EstimateRepository(
				estimateApi,
				pdfFileExporter,
				downloadOperator
		)
	}

	/**
	 * BudgetEstimateInteractor is estimate2.EstimateRepository under an import alias, and the
	 * table presenter receives it together with the shared ScreenView.
	 */
	fun provideBudgetEstimatePresenter(
			budgetEstimateInteractor: BudgetEstimateInteractor,
			screenInteractor: ScreenView
	): EstimateTablePresenter {
		return EstimateTablePresenter(budgetEstimateInteractor, screenInteractor)
	}

	/**
	 * bindPurchaseEstimateInteractor takes this same type and returns it as
	 * RefreshableRepository<*>.
	 */
	fun providePurchaseEstimateInteractor(
			globalEstimateInteractor: SyncRepository,
			estimateApi: EstimateApi,
			estimateScreenInteractor: ScreenView,
			purchaseEstimateAddReceiptUseCase: EstimateLoader
	): PurchaseEstimatePresenter {
		return PurchaseEstimatePresenter(
				globalEstimateInteractor,
				estimateApi,
				estimateScreenInteractor,
				purchaseEstimateAddReceiptUseCase
		)
	}

	fun provideCustomerEstimateInteractor(
			globalEstimateInteractor: SyncRepository,
			estimateApi: EstimateApi,
			estimateScreenInteractor: ScreenView,
			projectInteractor: DataRepository
	): EstimatePresenter {
		return EstimatePresenter(
				globalEstimateInteractor,
				estimateApi,
				estimateScreenInteractor,
				projectInteractor
		)
	}

	/**
	 * Unlike the customer presenter, the work presenter takes two extra use cases and no
	 * DataRepository; they are passed on in the constructor's order.
	 */
	fun provideWorkEstimateInteractor(
			globalEstimateInteractor: SyncRepository,
			estimateApi: EstimateApi,
			estimateScreenInteractor: ScreenView,
			workEstimateAddPaymentUseCase: ReceiptSaver,
			workEstimateAddReceiptUseCase: ExtendedEstimateLoader
	): WorkEstimatePresenter {
		return WorkEstimatePresenter(
				globalEstimateInteractor,
				estimateApi,
				estimateScreenInteractor,
				workEstimateAddPaymentUseCase,
				workEstimateAddReceiptUseCase
		)
	}

	/**
	 * Each bind method is a plain upcast, so one instance can be reached both under its own type
	 * and as RefreshableRepository<*>. The star projection hides the type argument from anyone
	 * holding the result.
	 */
	fun bindBudgetEstimateInteractor(budgetEstimateInteractor: BudgetEstimateInteractor): RefreshableRepository<*> {
		return budgetEstimateInteractor
	}

	fun bindWorkEstimateInteractor(workEstimateInteractor: WorkEstimatePresenter): RefreshableRepository<*> {
		return workEstimateInteractor
	}

	fun bindCustomerEstimateInteractor(customerEstimateInteractor: EstimatePresenter): RefreshableRepository<*> {
		return customerEstimateInteractor
	}

	fun bindPurchaseEstimateInteractor(purchaseEstimateInteractor: PurchaseEstimatePresenter): RefreshableRepository<*> {
		return purchaseEstimateInteractor
	}
}
