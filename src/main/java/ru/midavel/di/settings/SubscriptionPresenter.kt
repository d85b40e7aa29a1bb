/*
 * Loads the user's profile as a tariff view model and, once it has content, checks the store's
 * existing subscriptions before deciding what to show. If the store reports a successful
 * subscription while the tariff is FREE or UNKNOWN, the purchase is sent to the server for
 * validation, and loadTariff runs again once validation succeeds. purchaseSubscription starts a
 * new purchase and, on success, goes through the same validation. Every stream is subscribed on
 * the io scheduler, observed on the main thread because it calls the view, and added to
 * destroyViewDisposables.
 */
package ru.midavel.di.settings

import com.anjlab.android.iab.v3.TransactionDetails
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.controller.iab.InAppBillingController
import ru.midavel.model.tariff.TariffType
import ru.midavel.data.repository.ProfileRepository
import ru.midavel.domain.viewmodel.tariff.TariffViewModel
import ru.midavel.domain.viewmodel.tariff.mapToViewModel
import ru.midavel.data2.billing.BillingService
import ru.midavel.data2.billing.BillingService.PurchaseResult
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.view.subscription.AddressView

class SubscriptionPresenter : DestroyAwareController<AddressView>() {

    @Inject
    lateinit var userInteractor: ProfileRepository

    @Inject
    lateinit var inAppBillingInteractor: BillingService

    override fun onFirstViewAttach() {
        loadTariff()
    }

    fun loadTariff() {
        // The profile is mapped into a TariffViewModel, and each emission is handled on the main
        // thread.
        destroyViewDisposables += userInteractor.observeProfile()
            .toObservable()
            .mapToViewModel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Content is not rendered here but goes through the purchase check first, so that
                // a purchase the tariff does not yet reflect can be validated.
                when (it) {
                    is TariffViewModel.LoadingViewModel -> {
                        view.showMap()
                    }
                    is TariffViewModel.ErrorViewModel -> {
                        view.clearAddress()
                    }
                    is TariffViewModel.ContentViewModel -> {
                        queryPurchases(it)
                    }
                }
            }, {
                // A stream failure is handled like ErrorViewModel and clears the view.
                Timber.e("Failed to obtain tariff info\n$it")
                view.clearAddress()
            })
    }

    /**
     * The map keeps one result: the first successful yearly purchase, else the first successful
     * monthly one, else an Error. For example, a successful monthly purchase next to a pending
     * yearly one yields the monthly one.
     */
    private fun queryPurchases(tariffViewModel: TariffViewModel.ContentViewModel) {
        destroyViewDisposables += inAppBillingInteractor.loadPurchases()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { subscriptions ->
                // A successful yearly subscription takes precedence over a monthly one
                subscriptions.firstOrNull { it.subscriptionId == SubscriptionType.YEAR.planId && isSuccessfulPurchase(it.details) }
                    ?: subscriptions.firstOrNull { it.subscriptionId == SubscriptionType.MONTH.planId && isSuccessfulPurchase(it.details) }
                    ?: PurchaseResult.Error()
            }
            .subscribe({
                // Validation happens only when the store says paid but the tariff is FREE or
                // UNKNOWN. A PREMIUM tariff with a successful purchase goes to applyTariff and is
                // shown as premium.
                if (it is PurchaseResult.Success && (tariffViewModel.tariff.type == TariffType.FREE ||
                    tariffViewModel.tariff.type == TariffType.UNKNOWN)
                ) {
                    validatePurchase(it)
                } else {
                    applyTariff(tariffViewModel)
                }
            }, {
                // A failed purchase query is only logged; no view method is called here.
                Timber.e("Failed to check existing subscriptions\n$it")
            })
    }

    private fun applyTariff(tariffViewModel: TariffViewModel.ContentViewModel) {
        val tariff = tariffViewModel.tariff
        // PREMIUM shows the tariff, FREE shows it together with both plan prices, and any other
        // type clears the view.
        when (tariff.type) {
            TariffType.PREMIUM -> {
                view.showAddress(tariff)
            }
            TariffType.FREE -> {
                // Both prices are read inside a main-thread callback, so getPrice runs on the main
                // thread.
                val monthPrice = inAppBillingInteractor.getPrice(SubscriptionType.MONTH.planId)
                val yearPrice = inAppBillingInteractor.getPrice(SubscriptionType.YEAR.planId)
                view.showAddressDetails(tariff, monthPrice, yearPrice)
            }
            else -> view.clearAddress()
        }
    }

    fun purchaseSubscription(purchaseMotivation: InAppBillingController.PurchaseMotivation, subscriptionType: SubscriptionType) {
        destroyViewDisposables += inAppBillingInteractor.purchase(subscriptionType.planId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A successful purchase logs two analytics events and is validated as a new
                // purchase. An Error result is only logged, and other results cause no action.
                if (it is PurchaseResult.Success) {
                    AnalyticsLogger.logTariffPlusPurchased(purchaseMotivation, subscriptionType)
                    AnalyticsLogger.logTariff(TariffType.PREMIUM)
                    validatePurchase(it, true)
                } else if (it is PurchaseResult.Error) {
                    Timber.e("Failed to perform in app billing.")
                }
            }, {
                Timber.e("Unexpected error while in app billing.\n$it")
                // Only the stream's error path hides the map; an Error result does not.
                view.hideMap()
            })
    }

    /**
     * When any link in the details chain is null, orderId and the token fall back to an empty
     * string. The subscriptionId is passed as the signature argument. Success reloads the tariff
     * so the view shows the server's state.
     */
    private fun validatePurchase(it: PurchaseResult.Success, isNewPurchase: Boolean = false) {
        view.showMap()
        val orderId = it.details?.purchaseInfo?.purchaseData?.orderId ?: ""
        val jsonPurchaseData = it.details?.purchaseInfo?.purchaseData?.purchaseToken ?: ""
        val signature = it.subscriptionId
        destroyViewDisposables += buildValidationObservable(orderId, signature, jsonPurchaseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The analytics event fires only for purchases made through purchaseSubscription,
                // not for ones found by queryPurchases.
                if (isNewPurchase)
                    AnalyticsLogger.logEvent("Tariff Plus Validated")
                loadTariff()
            })
    }

    /**
     * A false result is turned into an error, so retryWhen handles a rejected validation the same
     * way as a thrown exception.
     */
    private fun buildValidationObservable(orderId: String, signature: String, jsonPurchaseData: String): Observable<Boolean> {
        return userInteractor.changePassword(orderId, signature, jsonPurchaseData)
            .flatMap { result ->
                if (result) {
                    Observable.just(result)
                } else {
                    Observable.error<Boolean>(IllegalStateException("Unsuccessful response"))
                }
            }
            // Keep retrying the validation every 3 seconds after a failure
            .retryWhen { error ->
                Timber.e("Unexpected exception while subscription validation. Retrying in 3 seconds...")
                // Each error is mapped to a 3-second timer whose emission resubscribes upstream.
                // The retries have no count limit and stop only on success or when the disposable
                // is disposed.
                error.flatMap { Observable.timer(3, TimeUnit.SECONDS) }
            }
    }

    /**
     * Null details give false; otherwise the purchase state must be PurchasedSuccessfully.
     */
    private fun isSuccessfulPurchase(purchase: TransactionDetails?): Boolean =
        purchase != null && purchase.purchaseInfo.purchaseData.purchaseState == com.anjlab.android.iab.v3.PurchaseState.PurchasedSuccessfully

    /**
     * planId is the store product ID, used to start a purchase, to look up a price and to match
     * existing purchases.
     */
    enum class SubscriptionType(val planId: String) {
        MONTH("midavel_master_month"),
        YEAR("midavel_master_year")
    }
}
