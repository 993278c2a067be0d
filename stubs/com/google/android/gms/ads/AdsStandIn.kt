/*
 * STAND-IN for Google Mobile Ads (com.google.android.gms:play-services-ads), which the package
 * registries here do not serve. This is NOT the real library and loads no ads: it holds only the
 * members of package com.google.android.gms.ads that TBAdMob.kt and the layout binding
 * (databinding/PapanTulisBinding) use.
 * - AdView is a plain, empty View (inflatable from XML); loadAd loads nothing.
 * - AdRequest, AdError / LoadAdError (code, message), FullScreenContentCallback and
 *   OnUserEarnedRewardListener carry what the rewarded-ad stand-in in .rewarded passes around.
 * See rewarded/RewardedStandIn.kt for the no-fill behaviour and the test hook.
 */
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A banner slot that shows nothing. */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** Loads nothing: the stand-in has no ads. */
    fun loadAd(adRequest: AdRequest) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}
