/*
 * Loads and shows a single rewarded ad through the Google Mobile Ads SDK, and holds it in one
 * shared object. init stores the ad unit id and starts the first load. The load callback fills
 * rewardedAd and then fires onAdLoaded, or it fires onErrorLoadAd with the error code. showAd acts
 * only while an ad is held. It turns the earned reward into a number and passes that number to
 * onGettingReward once the ad is dismissed, then starts loading the next ad.
 */
package com.dalvalor.teachingboard

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

object TBAdMob {
    /**
     * Non-null only while an ad is ready to show; it is cleared on load failure, on show failure
     * and on dismissal.
     */
    var rewardedAd: RewardedAd? = null

    var onGettingReward: (Int) -> Unit = {}

    private var onAdLoaded: () -> Unit = {}

    var onErrorLoadAd: (Int) -> Unit = {}

    /**
     * Default unit id, replaced by init before the first load.
     */
    private var adUnitId = "/6499/example/rewarded-video"

    /**
     * Reward value carried from the show callbacks to the dismissal callback; it is reset to 0
     * after each dismissal.
     */
    private var amount = 0

    fun init(activity: Activity, adUnitId: String): TBAdMob {
        this.adUnitId = adUnitId
        loadAd(activity)
        return this
    }

    /**
     * The setters return the object so calls can be chained after init.
     */
    fun setGettingReward(f: (Int) -> Unit): TBAdMob {
        this.onGettingReward = f
        return this
    }

    fun setOnAdLoaded(f: () -> Unit): TBAdMob {
        this.onAdLoaded = f
        return this
    }

    fun setOnErrorLoadAd(f: (Int) -> Unit): TBAdMob {
        this.onErrorLoadAd = f
        return this
    }

    fun loadAd(activity: Activity) {
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(
            activity, adUnitId, adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Logme(adError.message)
                    onErrorLoadAd(adError.code)
                    rewardedAd = null
                }

                override fun onAdLoaded(loadedAd: RewardedAd) {
                    Logme("Ad was loaded.")
                    rewardedAd = loadedAd
                    onAdLoaded()
                }
            })
    }

    fun isLoaded(): Boolean {
        return rewardedAd != null
    }

    fun showAd(activity: Activity) {
        if (isLoaded()) {
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    Logme("On Dismissed Full Screen Content is being executed.")
                    Logme("Dismis the ad")
                    // The callback runs on dismissal, not when the reward is earned; if the reward
                    // listener never ran, it receives the 5 set when the ad showed.
                    onGettingReward(amount)
                    amount = 0
                    rewardedAd = null
                    // Clearing the ad and then reloading keeps at most one ad held and prepares
                    // the next one.
                    loadAd(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    // No reload starts here, so isLoaded stays false until loadAd is called again.
                    rewardedAd = null
                }

                override fun onAdShowedFullScreenContent() {
                    Logme("Ad showed fullscreen content")
                    super.onAdShowedFullScreenContent()
                    // Fallback value used if the ad is dismissed before the reward listener runs.
                    amount = 5
                }
            }
            rewardedAd?.show(activity) { rewardItem ->
                Logme(
                    "On User Earned Reward Listener is being executed" nL
                    "${rewardItem.amount} ${rewardItem.type}"
                )

                amount = rewardItem.amount
                // Scales the amount by reward type: 2 of "jam" becomes 120, 1 of "hari" becomes
                // 1440, and 3 of "coins" becomes 1 by integer division; "menit" and unknown types
                // keep the raw amount.
                when (rewardItem.type) {
                    "menit" -> {}
                    "jam" -> amount *= 60
                    "hari" -> amount *= 1440
                    "pekan" -> amount *= 1440 * 7
                    "coins" -> amount /= 2
                }
            }
        }
    }


}
