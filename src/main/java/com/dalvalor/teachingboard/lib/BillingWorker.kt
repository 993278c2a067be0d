/*
 * Runs as a WorkManager job that connects to Google Play Billing, queries in-app purchases and
 * grants pro access for each purchased token not seen before. Each new token is recorded in Config
 * and consumed, and each of its product IDs is mapped to a duration that is added to Config, or,
 * for the lifetime product, sets a flag. Connection, query and consume results arrive in
 * callbacks, so doWork reports success without waiting for them.
 */
package com.dalvalor.teachingboard.lib

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.dalvalor.teachingboard.Config
import com.dalvalor.teachingboard.Logme
import com.dalvalor.teachingboard.nL

class BillingWorker(context: Context, params: WorkerParameters): Worker(context, params) {
    override fun doWork(): Result {
        Logme("BillingWorker doWork")
        val billingClient = BillingClient.newBuilder(applicationContext)
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode;
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // Only the in-app product type is queried, so subscriptions never reach
                    // handlePurchase.
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP){ _, purchases ->
                        for (purchase in purchases) {
                            handlePurchase(billingClient, purchase)
                         }
                    }
                }
            }
            override fun onBillingServiceDisconnected() {
            }
        })

        return Result.success()
    }

    private fun handlePurchase(billingClient: BillingClient, purchase: Purchase) {
        // Pending or other non-purchased states are skipped, so nothing is granted until payment
        // completes.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            // Recording the token before granting means a later run of this worker that sees the
            // same purchase returns here and does not add time twice.
            if(Config.tokenIsExist(purchase.purchaseToken)){ return }
            Config.addPurchaseToken(purchase.purchaseToken)
            consumePurchase(billingClient, purchase.purchaseToken)
            for(product in purchase.skus){
                // Durations are in milliseconds; for example "pro_7days" gives 86400000 × 7 =
                // 604800000, and an unknown product gives 0.
                var time = when (product) {
                    "pro_24hours" -> 86400_000L + 0L // 1 Day
                    "pro_7days" -> (86400_000L * 7L) + 0L // 7 Days
                    "pro_30days" -> (86400_000L * 30L) + 0L // 1 Month
                    "lifetime_pro" -> -1L
                    else -> 0L
                }
                if(Config.noAds) {

                }
                // -1 marks the lifetime product, which sets a flag instead of adding time.
                if(time == -1L) {
                    Config.lifetimePro = true
                } else {
                    Logme("Time $time")
                    Config.addProTime(time, true)
                }
                Logme("Purchased:" nL "Token: ${purchase.purchaseToken}" nL "Time : ${purchase.purchaseTime}")
            }

        }
    }


    /**
     * Consuming the purchase lets the same product be bought again.
     */
    private fun consumePurchase(billingClient: BillingClient, token: String) {
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
        }
    }


}
