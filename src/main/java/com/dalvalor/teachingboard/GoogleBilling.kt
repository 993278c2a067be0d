/*
 * Connects to Google Play Billing, lists three in-app products as views, and grants pro time or
 * lifetime status when purchases arrive. connectToGoogleBilling starts querySkuDetails once setup
 * reports OK, which fills skuListDetails and the packageOptions container. launchBillingFlow
 * starts a purchase, whose outcome arrives at purchaseUpdateListener and goes to handlePurchase
 * one purchase at a time. queryPurchases sends owned purchases through the same handlePurchase,
 * and lifeTimeCheck scans purchase history for lifetime_pro. Both paths share the
 * purchaseIsProcessing flag and the token list kept in Config.
 */
package com.dalvalor.teachingboard

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleBilling(
    private val activity : FullscreenActivity
){
    /**
     * Null until a product query succeeds. handlePurchase reads it only for titles, so while it is
     * null the messages get a null title.
     */
    var skuListDetails : MutableList<SkuDetails>? = null
    private var billingClient: BillingClient

    /**
     * Receives the results of billing flows started by launchBillingFlow, with a list of the
     * affected purchases or null.
     */
    private val purchaseUpdateListener =
        PurchasesUpdatedListener { billingResult, list ->
            var orders = ""
            list?.forEach {
                orders += "${activity.getString(R.string.order_no)}: ${it.orderId}\n"
            }

            when(billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK ->{
                    // While a batch is being handled, a batch from here or from queryPurchases is
                    // dropped, not queued.
                    if(!purchaseIsProcessing) {
                        purchaseIsProcessing = true
                        list?.forEach { purchase ->
                            handlePurchase(purchase)
                        }
                        purchaseIsProcessing = false
                    }
                }
                BillingClient.BillingResponseCode.USER_CANCELED ->{
                    activity.showInformation(activity.getString(R.string.cancel_payment))
                }
                else -> {
                    // An already-owned item gets the waiting message with the order lines. For any
                    // other code, text is shown only if the debug message is not blank, and the
                    // JSON is logged either way.
                    if(billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                        activity.showInformation(activity.getString(R.string.waiting_verification) nL orders)
                    }else if(billingResult.debugMessage.isNotBlank()){
                        activity.showInformation("Error message (${billingResult.responseCode}):\n${billingResult.debugMessage}")
                    }

                    list?.forEach{
                        Logme("JSon: ${it.originalJson}")
                    }
                    Logme("Error Information is Executed")
                }
            }
        }

    init {
        // Pending purchases are enabled for one-time products, so a purchase can reach
        // handlePurchase in the PENDING state.
        billingClient = BillingClient.newBuilder(activity)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    private fun handlePurchase(purchase: Purchase) {
        // Find the details of the purchased SKU.
        val skuDetails = skuListDetails?.find { purchase.skus.contains(it.sku) }



        when (purchase.purchaseState) {
            Purchase.PurchaseState.PENDING -> {
                val message = activity.getString(
                    R.string.pending_purchase,
                    skuDetails?.title(),
                    purchase.orderId
                )
                activity.showInformation(message)
            }
            Purchase.PurchaseState.PURCHASED -> {


                // A token that Config already holds was granted before, so that purchase is
                // skipped. This matters because queryPurchases can return the same purchase again.
                if(!Config.tokenIsExist(purchase.purchaseToken)) {
                    purchase.purchaseToken.let {
                        // The token is recorded before consuming, so a purchase that is still
                        // unconsumed on a later query is not granted twice.
                        Config.addPurchaseToken(purchase.purchaseToken)
                        // Consuming lets the same one-time product be bought again.
                        consumePurchase(purchase.purchaseToken)
                    }
                    for(skus in purchase.skus){
                        // The value is in milliseconds: 24 hours is 86,400,000, 7 days is
                        // 604,800,000 and 30 days is 2,592,000,000. -1 marks lifetime, and any
                        // unmatched sku keeps 0.
                        var time : Long = 0
                        when(skus){
                            "pro_24hours" -> { time = 24*60*60*1000L }
                            "pro_7days" -> { time = 7*24*60*60*1000L }
                            "pro_30days" -> { time = 30*24*60*60*1000L }
                            "lifetime_pro" -> {
                                time = -1
                            }
                        }
                        // Inverts the ad setting before the grant is applied; when this is true,
                        // the toolbar color is refreshed after the pro check.
                        val noAds = !Config.noAds

                        if(time == (-1).toLong()){
                            Config.lifetimePro = true
                        }else{
                            Logme("Time $time")
                            Config.addProTime(time, true)
                        }
                        // A purchase with a non-empty order id gets the payment message with that
                        // id. Otherwise the promo-code message is used.
                        val message = if(purchase.orderId != null && purchase.orderId!!.isNotEmpty()){
                            activity.getString(
                                R.string.payment_confirmed,
                                skuDetails?.title(),
                                purchase.orderId,
                                Tools.genInformativeRemainingTime(activity, time)
                            )
                        }else{
                            activity.getString(
                                R.string.promocode_confirmed,
                                skuDetails?.title(),
                                Tools.genInformativeRemainingTime(activity, time)
                            )
                        }
                        activity.showInformation(message)
                        activity.checkProVersion()
                        if(noAds){ Toolbar.initColorBar(true) }

                        Logme(
                            "Purchased:" nL
                            "Token: ${purchase.purchaseToken}" nL
                            "Time : ${purchase.purchaseTime}"
                        )
                    }
                }
            }
            else -> {
                // Any state other than pending or purchased is reported as a failure with the
                // product title and order id.
                val message = activity.getString(
                    R.string.purchase_failure,
                    skuDetails?.title(),
                    purchase.orderId
                )
                activity.showInformation(message)
            }
        }
    }

    private fun consumePurchase(token: String) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build()

        // The result of the consume call is not used.
        val listener = ConsumeResponseListener { _, _ -> }

        billingClient.consumeAsync(consumeParams, listener)
    }

    fun connectToGoogleBilling() {
        Logme("Try Connecting to Google Billing")
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    // querySkuDetails suspends, so it runs in a new coroutine on the IO dispatcher
                    // instead of inside this callback.
                    CoroutineScope(Dispatchers.IO).launch {
                        querySkuDetails()
                    }
                    Logme("Billing Setup is Finished")
                }
            }
            override fun onBillingServiceDisconnected() {
                Logme("Billing Service is disconnected")
                // Try to restart the connection right away.
                connectToGoogleBilling()
            }
        })
    }

    /**
     * Shared by the update listener and queryPurchases to keep their purchase batches from
     * overlapping.
     */
    private var purchaseIsProcessing = false
    suspend fun querySkuDetails() {
        Logme("Query SKU Details is executed")
        val skuList = ArrayList<String>()
        skuList.add("pro_7days")
        skuList.add("pro_30days")
        skuList.add("lifetime_pro")
        val params = SkuDetailsParams.newBuilder()
        // Only these three ids are requested, all as in-app product type.
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        withContext(Dispatchers.IO) {
            // The call returns at once, and the list is handled later in this callback, so the log
            // after it can print before the list is processed.
            billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                // Process the result.
                if(billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Existing views are cleared first, since each successful setup after a
                    // reconnect queries again and would otherwise add duplicates.
                    activity.binding.packageOptions.removeAllViews()
                    // Sorting by price in micros puts the cheapest first, e.g. 1,990,000 (1.99)
                    // before 4,990,000.
                    skuDetailsList?.sortBy{ it.priceAmountMicros }
                    skuDetailsList?.forEach {
                        Logme(
                            "Purchase Info:" nL
                            "SKU              : ${it.sku}" nL
                            "Description      : ${it.description}" nL
                            "Free Trial Period: ${it.freeTrialPeriod}" nL
                            "Price            : ${it.price}" nL
                            "Price            : ${it.priceCurrencyCode}"
                        )
                        activity.binding.packageOptions.addView(
                            PackageProView(activity, it)
                        )
                    }
                    // This stores the same list the views were built from, which may be null.
                    skuListDetails = skuDetailsList
                }

                Logme("SkuDetailsResponseListener is executed\n" +
                    "responseCode=${billingResult.responseCode}\n" +
                    "debugMessage=${billingResult.debugMessage}\n" +
                    "${skuDetailsList?.size}")
            }
            Logme("Coroutines is Executed")
        }
    }

    /**
     * Returns only the response code for opening the purchase screen. The purchase result itself
     * arrives at purchaseUpdateListener.
     */
    fun launchBillingFlow(skuDetails: SkuDetails): Int {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        return billingClient.launchBillingFlow(activity, billingFlowParams).responseCode
    }

    /**
     * Sends every owned in-app purchase through handlePurchase. Tokens already in Config are
     * skipped, and pending purchases show their message again.
     */
    fun queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, purchases ->
            // Process the result
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if(!purchaseIsProcessing){
                    purchaseIsProcessing = true
                    for (purchase in purchases) {
                        Logme("Purchase on ${purchase.skus.joinToString()}" nL
                                "${purchase.purchaseState}" nL
                                purchase.purchaseTime.localTimeFormat)
                        handlePurchase(purchase)
                    }
                    purchaseIsProcessing = false
                }
            }else{
                Logme("Failed to query!")
            }
        }
    }

    fun lifeTimeCheck(){

        // Looks through past in-app purchase records, not only currently owned ones.
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP){
                billingResult, list ->
            when(billingResult.responseCode){
                BillingClient.BillingResponseCode.OK -> {
                    Logme("History is gotten")
                    list?.forEach {
                        Logme("SKU      : ${it.skus.joinToString()}" nL
                                "JSON     : ${it.originalJson}")
                        // Each record containing lifetime_pro sets lifetime status and repeats the
                        // pro check, toolbar refresh and welcome message.
                        if(it.skus.contains("lifetime_pro")){
                            Config.lifetimePro = true
                            activity.checkProVersion()
                            Toolbar.initColorBar(true)
                            activity.showInformation(activity.getString(R.string.welcome_back_pro_user))
                        }
                    }
                }
                else -> {
                    Logme("Failed to get history")
                }
            }
        }
    }

}
