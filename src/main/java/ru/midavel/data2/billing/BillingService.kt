/*
 * Declares the billing operations used by screens: binding to an activity, loading owned
 * subscriptions, starting a purchase, forwarding activity results and getting a price label.
 * Results come back as Success or Error.
 */
package ru.midavel.data2.billing

import android.app.Activity
import android.content.Intent
import com.anjlab.android.iab.v3.TransactionDetails
import io.reactivex.Observable

interface BillingService {

    fun attach(activity: Activity)

    fun detach()

    fun loadPurchases(): Observable<List<PurchaseResult.Success>>

    fun purchase(productId: String): Observable<PurchaseResult>

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun getPrice(productId: String): String

    sealed class PurchaseResult {

        /**
         * details may be null.
         */
        class Success(val subscriptionId: String, val details: TransactionDetails?) : PurchaseResult()

        class Error : PurchaseResult()
    }
}
