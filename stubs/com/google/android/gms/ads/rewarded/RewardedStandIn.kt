/*
 * STAND-IN for the rewarded ads of Google Mobile Ads (com.google.android.gms.ads.rewarded, from
 * play-services-ads, which the package registries here do not serve). This is NOT the real library:
 * it holds only what TBAdMob.kt calls.
 * - RewardedAd.load answers "no fill": the callback's onAdFailedToLoad gets a LoadAdError with
 *   code 3 and message "No fill" -- unless a test's own call gave it an ad first.
 * - TEST HOOK: RewardedAd.fillForTest(rewardAmount, rewardType) queues one ad; the next load
 *   delivers it through onAdLoaded. Its show(activity, listener) calls, in order, the
 *   FullScreenContentCallback's onAdShowedFullScreenContent, the listener with a RewardItem of that
 *   amount and type, and onAdDismissedFullScreenContent. RewardedAd.resetForTest() drops queued ads.
 * Everything runs synchronously on the calling thread (no looper, no threads).
 */
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardItem(val amount: Int, val type: String)

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(rewardedAd: RewardedAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

class RewardedAd private constructor(private val reward: RewardItem) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        val callback = fullScreenContentCallback
        callback?.onAdShowedFullScreenContent()
        // Always rewards; the real ad rewards only a watched ad.
        onUserEarnedRewardListener.onUserEarnedReward(reward)
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        private val fills = ArrayDeque<RewardItem>()

        @JvmStatic
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            loadCallback: RewardedAdLoadCallback
        ) {
            // Answers at once on the calling thread; the real load calls back later, on the main
            // thread.
            val reward = synchronized(fills) { fills.removeFirstOrNull() }
            if (reward == null) {
                loadCallback.onAdFailedToLoad(LoadAdError(3, "No fill"))
            } else {
                loadCallback.onAdLoaded(RewardedAd(reward))
            }
        }

        /**
         * TEST HOOK (not in the real library). Queues one ad: the next load delivers a RewardedAd
         * whose show() rewards [rewardAmount] of [rewardType]. Each call queues one more ad.
         */
        @JvmStatic
        fun fillForTest(rewardAmount: Int, rewardType: String) {
            synchronized(fills) { fills.addLast(RewardItem(rewardAmount, rewardType)) }
        }

        /** TEST HOOK (not in the real library). Drops every queued ad: loads answer no fill again. */
        @JvmStatic
        fun resetForTest() {
            synchronized(fills) { fills.clear() }
        }
    }
}
