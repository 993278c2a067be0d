package com.dalvalor.teachingboard

import android.annotation.SuppressLint
import android.widget.TextView
import com.android.billingclient.api.SkuDetails

/** One purchasable pro package in the activity's package list; a tap closes the list and starts its billing flow. */
@SuppressLint("ViewConstructor")
class PackageProView(activity: FullscreenActivity, skuDetails: SkuDetails) : TextView(activity) {
    init {
        // Three lines: title, description and price of this SKU.
        text = "${skuDetails.title()}\n${skuDetails.description}\n${skuDetails.price}"
        layoutParams = LAYOUT_PARAM_ALIGN_CENTER
        setOnClickListener {
            // The package list is hidden first, then the purchase flow for this SKU starts.
            activity.binding.proPackLinearLayout.hide()
            activity.googleBilling.launchBillingFlow(skuDetails)
        }
    }
}
