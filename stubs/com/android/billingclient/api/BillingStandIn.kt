/*
 * STAND-IN for Google Play Billing (com.android.billingclient:billing), which the package
 * registries here do not serve. This is NOT the real library and talks to no store: it holds only
 * the members that GoogleBilling.kt and lib/BillingWorker.kt call, with the signatures they use.
 *
 * What it answers (always "unpaid"):
 * - startConnection: setup finished with responseCode OK.
 * - querySkuDetailsAsync: OK with one SkuDetails per sku asked for (title and description are the
 *   sku id, price "-", priceAmountMicros 0, no currency, no trial).
 * - launchBillingFlow: returns OK (the flow "opened"), then the flow ends without payment: the
 *   PurchasesUpdatedListener gets USER_CANCELED with a null purchase list.
 * - queryPurchasesAsync: OK with the owned purchases, an empty list unless a test reported one.
 * - queryPurchaseHistoryAsync: OK with every purchase a test reported (consumed ones too).
 * - consumeAsync: OK; the purchase with that token is no longer owned.
 *
 * Only a test's own call makes it report a purchase:
 *   BillingClient.reportPurchaseForTest(Purchase(sku, purchaseToken, orderId, ...))
 * adds the purchase to the owned purchases and the history, and delivers it (responseCode OK) to the
 * PurchasesUpdatedListener of the client that connected last. BillingClient.resetForTest() forgets
 * all reported purchases and connected clients.
 *
 * Threads: listeners run on the main thread, at once when the call is made on the main thread,
 * else posted to the main looper (the real library also calls back on the main thread). The end of
 * launchBillingFlow is always posted to the main looper, so it arrives after launchBillingFlow
 * returns. Under Robolectric, idle the main looper to deliver posted callbacks.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject

/** The result of a billing call. */
class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        purchaseHistoryRecords: List<PurchaseHistoryRecord>?
    )
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

/**
 * A purchase. Tests build one to hand to [BillingClient.reportPurchaseForTest], e.g.
 * `Purchase("pro_7days", "token-1", "GPA.0000-0001")` (state PURCHASED, time now).
 */
class Purchase @JvmOverloads constructor(
    sku: String,
    val purchaseToken: String,
    val orderId: String?,
    val purchaseState: Int = PurchaseState.PURCHASED,
    val purchaseTime: Long = System.currentTimeMillis()
) {
    val skus: List<String> = listOf(sku)

    val originalJson: String
        get() = JSONObject()
            .put("orderId", orderId ?: "")
            .put("productIds", JSONArray(skus))
            .put("purchaseTime", purchaseTime)
            .put("purchaseState", purchaseState)
            .put("purchaseToken", purchaseToken)
            .toString()

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

/** An entry of the purchase history: what lifeTimeCheck reads (skus, originalJson). */
class PurchaseHistoryRecord internal constructor(purchase: Purchase) {
    val skus: List<String> = purchase.skus
    val originalJson: String = purchase.originalJson
}

/** One product as listed by querySkuDetailsAsync; every text is derived from the sku id. */
class SkuDetails(val sku: String) {
    fun title(): String = sku
    val description: String get() = sku
    val price: String get() = "-"
    val priceAmountMicros: Long get() = 0L
    val priceCurrencyCode: String get() = ""
    val freeTrialPeriod: String get() = ""
}

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder internal constructor() {
        private var skusList: List<String> = emptyList()
        private var skuType: String = ""

        fun setSkusList(skusList: List<String>): Builder = apply { this.skusList = ArrayList(skusList) }
        fun setType(type: String): Builder = apply { this.skuType = type }
        fun build(): SkuDetailsParams = SkuDetailsParams(skusList, skuType)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails?) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails): Builder = apply { this.skuDetails = skuDetails }
        fun build(): BillingFlowParams = BillingFlowParams(skuDetails)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken: String = ""

        fun setPurchaseToken(purchaseToken: String): Builder = apply { this.purchaseToken = purchaseToken }
        fun build(): ConsumeParams = ConsumeParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class PendingPurchasesParams private constructor() {
    class Builder internal constructor() {
        fun enableOneTimeProducts(): Builder = this
        fun build(): PendingPurchasesParams = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }
        fun enablePendingPurchases(): Builder = this
        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = this
        /**
         * The real build() throws when no listener was set or pending purchases are not enabled;
         * this stub builds either way.
         */
        fun build(): BillingClient = BillingClient(listener)
    }

    fun startConnection(listener: BillingClientStateListener) {
        if (purchasesUpdatedListener != null) {
            synchronized(lock) {
                connectedClients.remove(this)
                connectedClients.add(this)
            }
        }
        // Setup always finishes OK and onBillingServiceDisconnected is never called, unlike the
        // real client, which reports the actual service result.
        onMainThread { listener.onBillingSetupFinished(ok()) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        // Every sku asked for gets details, with price 0; the real library lists only products the
        // store knows.
        val list: MutableList<SkuDetails> = params.skusList.map { SkuDetails(it) }.toMutableList()
        onMainThread { listener.onSkuDetailsResponse(ok(), list) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val listener = purchasesUpdatedListener
        if (listener != null) {
            // No purchase screen is shown; the real library opens the Play purchase flow instead
            // of always cancelling.
            Handler(Looper.getMainLooper()).post {
                listener.onPurchasesUpdated(
                    BillingResult(
                        BillingResponseCode.USER_CANCELED,
                        "Billing stand-in: the purchase flow ended without payment."
                    ),
                    null
                )
            }
        }
        return ok()
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        // skuType is ignored here; the real library lists only purchases of the type asked for.
        val list = synchronized(lock) { ArrayList(ownedPurchases) }
        onMainThread { listener.onQueryPurchasesResponse(ok(), list) }
    }

    fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) {
        val list = synchronized(lock) { purchaseHistory.map { PurchaseHistoryRecord(it) } }
        onMainThread { listener.onPurchaseHistoryResponse(ok(), list) }
    }

    fun consumeAsync(consumeParams: ConsumeParams, listener: ConsumeResponseListener) {
        val token = consumeParams.purchaseToken
        synchronized(lock) { ownedPurchases.removeAll { it.purchaseToken == token } }
        onMainThread { listener.onConsumeResponse(ok(), token) }
    }

    companion object {
        private val lock = Any()
        private val ownedPurchases = ArrayList<Purchase>()
        private val purchaseHistory = ArrayList<Purchase>()
        private val connectedClients = ArrayList<BillingClient>()

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()

        /**
         * TEST HOOK (not in the real library). Makes the stand-in report [purchase]: later
         * queryPurchasesAsync returns it (until it is consumed), queryPurchaseHistoryAsync lists
         * it, and the PurchasesUpdatedListener of the client that connected last (if any) gets it
         * with responseCode OK (on the main thread: at once when called there, else posted).
         */
        @JvmStatic
        fun reportPurchaseForTest(purchase: Purchase) {
            val client = synchronized(lock) {
                ownedPurchases.add(purchase)
                purchaseHistory.add(purchase)
                connectedClients.lastOrNull()
            }
            val listener = client?.purchasesUpdatedListener ?: return
            onMainThread { listener.onPurchasesUpdated(ok(), listOf(purchase)) }
        }

        /** TEST HOOK (not in the real library). Forgets reported purchases and connected clients. */
        @JvmStatic
        fun resetForTest() {
            synchronized(lock) {
                ownedPurchases.clear()
                purchaseHistory.clear()
                connectedClients.clear()
            }
        }

        private fun ok() = BillingResult(BillingResponseCode.OK, "")

        private fun onMainThread(block: () -> Unit) {
            val main = Looper.getMainLooper()
            if (Looper.myLooper() == main) block() else Handler(main).post(block)
        }
    }
}
