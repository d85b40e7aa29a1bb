/*
 * Implements BillingService on top of BillingProcessor and also receives that processor's
 * callbacks. attach builds the processor, and detach releases it. Owned subscriptions are reloaded
 * and mapped to Success results through an Rx chain. A purchase is started on the processor, and
 * its outcome reaches the caller later through purchaseResultSubject, fed by onProductPurchased or
 * onBillingError. purchase and loadPurchases return an immediate fallback when attach has not run.
 */
package ru.midavel.data2.billing

import android.app.Activity
import android.content.Intent
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import ru.midavel.crypto.PublicKeyHolder
import timber.log.Timber
import java.text.DecimalFormat
import java.util.concurrent.Callable

class BillingServiceImpl : BillingService,
        BillingProcessor.IBillingHandler {

    /**
     * Runs on whatever thread subscribes to loadPurchases, since no scheduler is applied there.
     */
    private class LoadPurchasesCallable(private val billingProcessor: BillingProcessor) : Callable<List<String>> {

        override fun call(): List<String> {

            val ok = billingProcessor.loadOwnedPurchasesFromGoogle()

            // A failed reload is only logged; the call still returns whatever subscriptions the
            // processor lists afterwards.
            if (!ok) {
                Timber.e(
                        "Critical! Failed to reload user's purchases from Google Play Services\n" +
                                "User's subscriptions now may have inconsistent state.")
            }

            return billingProcessor.listOwnedSubscriptions()
        }
    }

    private class SubscriptionMapper(private val billingProcessor: BillingProcessor) : Function<String, BillingService.PurchaseResult.Success> {

        override fun apply(subscriptionId: String): BillingService.PurchaseResult.Success {
            val details = billingProcessor.getSubscriptionTransactionDetails(subscriptionId)
            return BillingService.PurchaseResult.Success(subscriptionId, details)
        }
    }

    /**
     * Passes the id list through unchanged, so flatMapIterable emits each id as it came.
     */
    private object SubscriptionIdsMapper : Function<List<String>, List<String>> {

        override fun apply(subscriptionIds: List<String>): List<String> {
            return checkIds(subscriptionIds)
        }

        fun checkIds(subscriptionIds: List<String>): List<String> {
            return subscriptionIds
        }
    }

    /**
     * Null until attach. Every public method checks it before use.
     */
    private var billingProcessor: BillingProcessor? = null

    private var activity: Activity? = null

    /**
     * A PublishSubject does not replay, so only a subscriber present when a callback fires
     * receives that result.
     */
    private val purchaseResultSubject: PublishSubject<BillingService.PurchaseResult> =
            PublishSubject.create()

    override fun loadPurchases(): Observable<List<BillingService.PurchaseResult.Success>> {
        val processor = billingProcessor

        // Without a processor, a single empty list is emitted instead of an error. For example,
        // two owned ids yield one list of two Success items.
        return if (processor == null) {
            Observable.just<List<BillingService.PurchaseResult.Success>>(emptyList())
        } else {
            Observable.fromCallable(LoadPurchasesCallable(processor))
                    .flatMapIterable(SubscriptionIdsMapper)
                    .map(SubscriptionMapper(processor))
                    .toList()
                    .toObservable()
        }
    }

    override fun purchase(productId: String): Observable<BillingService.PurchaseResult> {
        val processor = billingProcessor
        val currentActivity = activity

        // Missing processor or activity ends at once with one Error, and no purchase flow starts.
        if (processor == null || currentActivity == null) {
            return Observable.just<BillingService.PurchaseResult>(BillingService.PurchaseResult.Error())
        }

        processor.subscribe(currentActivity, productId)

        // The flow starts before this observable is returned. The caller must subscribe before the
        // billing callback arrives. The first Success or Error then completes the stream.
        return purchaseResultSubject.take(1)
    }

    /**
     * A new processor is built on each attach. The application context is passed to it, while the
     * activity is kept for launching subscribe.
     */
    override fun attach(activity: Activity) {
        billingProcessor = BillingProcessor(
                activity.applicationContext,
                PublicKeyHolder.publicKey,
                this)
        this.activity = activity
    }

    override fun detach() {
        // After detach, activity is null, so purchase returns Error until attach runs again.
        billingProcessor?.release()
        activity = null
    }

    override fun onPurchaseHistoryRestored() {

    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        val result = BillingService.PurchaseResult.Success(productId, details)
        purchaseResultSubject.onNext(result)
    }

    /**
     * The error code and throwable are dropped; subscribers see only a plain Error.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        purchaseResultSubject.onNext(BillingService.PurchaseResult.Error())
    }

    override fun onBillingInitialized() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // The activity must forward its results here for the processor to finish a purchase and
        // fire the callbacks above. Without a processor, it returns false.
        return billingProcessor?.handleActivityResult(requestCode, resultCode, data) ?: false
    }

    override fun getPrice(productId: String): String {
        // Returns an empty string when no processor is attached or when no listing details are
        // found.
        return billingProcessor?.getPriceLabel(productId) ?: ""
    }

    private fun BillingProcessor.getPriceLabel(productId: String): String {
        val details = findDetails(this, productId)

        if (details == null) {
            Timber.e("purchase details are null.")
            return ""
        }

        // Keeps at most one fraction digit. For example, 299.0 formats as "299" and 4.99 rounds to
        // "5".
        val df = DecimalFormat("#.#")

        val price = details.priceValue
        val priceLabel = df.format(price)

        // the part of the price text before the first whitespace, or the currency
        val currencyLabel =
                details.priceText.firstOrNull { it.isWhitespace() }?.let { whitespace ->
                    details.priceText.split(whitespace).first()
                } ?: details.currency

        // Price and currency are joined by a single space.
        return "$priceLabel $currencyLabel"
    }

    private fun findDetails(billingProcessor: BillingProcessor, productId: String): SkuDetails? {
        return billingProcessor.getSubscriptionListingDetails(productId)
    }

}
