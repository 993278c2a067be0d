/*
 * Robolectric tests drive the board activity through its toolbar, start-up tips, pro-mode dialogs,
 * rewarded ads, billing and update check, and check views, toasts, logs and the pro time held in
 * Config. Purchases enter through BillingClient.reportPurchaseForTest, which records them as owned
 * and in the history and hands them to the listener of the client that connected last. The reset
 * before each test empties that shared companion state. A restart runs the old controller through
 * pause, stop and destroy before launching again, so the second activity sees only what the first
 * one stored.
 */
package com.dalvalor.teachingboard

import android.content.Context
import android.content.pm.ActivityInfo
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.dalvalor.teachingboard.databinding.PapanTulisBinding
import com.dalvalor.teachingboard.lib.BillingWorker
import com.google.android.gms.ads.rewarded.RewardedAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Milliseconds in one day (24 × 60 × 60 × 1000), the unit for the expected pro time of day-based
 * purchases.
 */
private const val DAY = 86_400_000L

/** Toolbar, window and tips; pro state, purchases, rewarded ads, BillingWorker; the update check. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1024dp-h768dp-land-mdpi")
class ProToolbarTest {
    /**
     * BillingClient keeps its owned purchases, history and connected clients in companion-object
     * lists; without this reset, purchases reported by an earlier test would still be owned or in
     * the history here.
     */
    @Before
    fun reset() {
        BillingClient.resetForTest()
        RewardedAd.resetForTest()
    }



    /**
     * getDrawable returns a new Drawable on each call, so the two are compared by their shared
     * constant state rather than by identity.
     */
    private fun FullscreenActivity.showsIcon(@DrawableRes icon: Int) =
        binding.imageViewAdsSetting.drawable.constantState == getDrawable(icon)!!.constantState

    /**
     * The old activity is fully stopped and destroyed first, so its saved state is written before
     * the new one reads it.
     */
    private fun restart(board: ActivityController<FullscreenActivity>): FullscreenActivity {
        board.pause().stop().destroy()
        return launchBoard().get()
    }

    private fun PapanTulisBinding.toolBarOnTheRight(): Boolean {
        // Idles the main looper for one second so pending layout work finishes before the
        // toolbar's edges are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return toolBar.right == frameLayoutMain.width && toolBar.left > 0
    }

    /**
     * Allows a one-minute tolerance, because the clock keeps running between granting time and
     * reading Config.remainTimes.
     */
    private fun assertTime(expected: Long) = assertEquals(expected.toDouble(), Config.remainTimes.toDouble(), 60_000.0)

    @Test
    fun toolbarHidesShowsFlipsAndStaysFlippedAfterRestart() {
        val board = launchBoard()
        val activity = board.get()
        with(activity.binding) {
            toolBarHide.tap()
            assertFalse(toolBar.visible)
            toolBarShow.tap()
            assertTrue(toolBar.visible && !toolBarShow.visible)
            imageViewMore.tap()
            assertTrue(extendedToolbar.visible)
            rotateBoard.tap()
            // Tapping rotateBoard must request portrait orientation.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
            toolBarFlip.tap()
            assertTrue(toolBarOnTheRight())
        }
        val restarted = restart(board)
        // The flipped side must survive the restart.
        assertTrue(restarted.binding.toolBarOnTheRight())
        restarted.binding.imageViewExitApp.tap()
        restarted.answer(R.string.yes)
        assertTrue(restarted.isFinishing)
    }

    @Test
    fun tipsShowAtStartUntilNeverShowAgain() {
        val board = launchBoard()
        val activity = board.get()
        val tips = activity.resources.getStringArray(R.array.tips)
        assertTrue(activity.binding.confirmationLayout.visible)
        assertTrue(activity.binding.tvConfirmationBody.text.endsWith(tips[0]))
        activity.answer(R.string.next_tips)
        assertTrue(activity.binding.tvConfirmationBody.text.endsWith(tips[1]))
        activity.answer(R.string.never_show_again)
        assertFalse(restart(board).binding.confirmationLayout.visible)
    }

    @Test
    fun newUserSeesBasicModeThePackagesAnUnpaidPurchaseNoFillAndThenThePurchasedProState() {
        val activity = launchBoard().get()
        val binding = activity.binding
        assertTrue(activity.showsIcon(R.drawable.ic_baseline_scatter_plot_24_expired))
        assertTrue(binding.adView.visible && binding.adViewTop.visible)
        binding.imageViewAdsSetting.tap()
        assertEquals(activity.getString(R.string.basic_mode), binding.tvConfirmationBody.text.toString())
        activity.answer(R.string.pay_pro)
        assertTrue(binding.proPackLinearLayout.visible)
        // Package options fill in from an asynchronous query. This polls up to 2000 times,
        // sleeping 10 ms and idling the looper each time, which is about 20 s at most, until at
        // least one option appears.
        repeat(2000) { if (binding.packageOptions.childCount == 0) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }
        // querySkuDetailsAsync returns one SkuDetails per sku asked for, so three options means
        // three skus were queried.
        assertEquals(3, binding.packageOptions.childCount)
        binding.packageOptions.getChildAt(0).tap()
        // Every billing flow ends with USER_CANCELED and a null purchase list, which the activity
        // is expected to show as the cancel-payment toast.
        assertFalse(binding.proPackLinearLayout.visible)
        assertEquals(activity.getString(R.string.cancel_payment), ShadowToast.getTextOfLatestToast())
        binding.imageViewAdsSetting.tap()
        activity.answer(R.string.watch_ad)
        // No ad has been filled in this test, so watching fails with the load-error toast and the
        // pro time stays at 0.
        assertEquals(activity.getString(R.string.error_load_ad_message), ShadowToast.getTextOfLatestToast())
        assertTime(0)

        // No purchase goes through the flow, so one is reported directly to the listener of the
        // last connected client.
        BillingClient.reportPurchaseForTest(Purchase("pro_30days", "token-30", "GPA.30"))
        assertTrue(activity.showsIcon(R.drawable.ic_baseline_scatter_plot_24_normal))
        assertFalse(binding.adView.visible || binding.adViewTop.visible)
    }

    @Test
    fun proTimeComesOnlyOnceFromEachRewardPurchaseAndWorkerAndLifetimeIsForGood() {
        RewardedAd.fillForTest(30, "menit")
        val board = launchBoard()
        var activity = board.get()
        // The TeachingBoard log must show that the filled ad loaded at start.
        assertTrue(ShadowLog.getLogsForTag("TeachingBoard").any { it.msg == "Ads is loaded" })
        activity.binding.imageViewAdsSetting.tap()
        activity.answer(R.string.watch_ad)
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.additional_time_added,
            Tools.genInformativeRemainingTime(activity, 30 * 60_000L))))
        assertTime(30 * 60_000L)
        assertTrue(activity.showsIcon(R.drawable.ic_baseline_scatter_plot_24_warning))

        val week = Purchase("pro_7days", "token-7", "GPA.7")
        // The same purchase is reported twice. The expected 7 × 86,400,000 + 30 × 60,000 =
        // 606,600,000 ms shows it adds time only once.
        BillingClient.reportPurchaseForTest(week)
        BillingClient.reportPurchaseForTest(week)
        assertTime(7 * DAY + 30 * 60_000L)

        BillingClient.reportPurchaseForTest(Purchase("lifetime_pro", "token-life", "GPA.L"))
        assertTrue(Config.lifetimePro && Config.noAds)
        // A new install (no stored state) gets lifetime pro back from the purchase history.
        board.pause().stop().destroy()
        // Clearing the "Preferences" file leaves no stored state. The BillingClient history is not
        // reset, so queryPurchaseHistoryAsync still lists lifetime_pro.
        activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().clear().commit()
        activity = launchBoard().get()
        ShadowLooper.idleMainLooper()
        assertTrue(Config.lifetimePro)
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.welcome_back_pro_user)))
        assertTrue(activity.showsIcon(R.drawable.ic_baseline_scatter_plot_24_normal))
        activity.binding.imageViewAdsSetting.tap()
        assertEquals(activity.getString(R.string.expired_in_no_ads, activity.getString(R.string.lifetime)),
            activity.binding.tvConfirmationBody.text.toString())

        // The worker restores a purchase that no running activity handled, once.
        BillingClient.resetForTest()
        // After the reset no client is connected, so this purchase reaches no listener and is only
        // owned and in the history.
        BillingClient.reportPurchaseForTest(Purchase("pro_30days", "token-w", "GPA.W"))
        val before = Config.remainTimes
        val wm = WorkManagerImpl.getInstance(activity)
        // Builds the worker's parameters by hand from WorkManager's own executors, database and
        // processor, so the worker can be created and run directly without scheduling.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        // The worker runs twice, yet 30 days must be added only once.
        repeat(2) {
            val worker = wm.configuration.workerFactory.createWorkerWithDefaultFallback(
                RuntimeEnvironment.getApplication(), BillingWorker::class.java.name, params) as BillingWorker
            worker.doWork()
        }
        // The expected value is the earlier value plus 30 × 86,400,000 = 2,592,000,000 ms.
        assertTime(before + 30 * DAY)
    }

    @Test
    fun updateCheckAtStartOffersNothingAndTheUpdateViewOpensTheStorePage() {
        val activity = launchBoard().get()
        ShadowLooper.idleMainLooper()
        // The real Play library was asked; with no Play Store here it answers an error and offers nothing.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "AppUpdateService" in it.msg })
        assertFalse(activity.binding.updateInfoView.visible)
        activity.binding.updateInfoView.tap()
        // Tapping the update view must start an activity whose data is the store page of this
        // package.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
    }
}
