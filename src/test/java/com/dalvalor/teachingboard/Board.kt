package com.dalvalor.teachingboard

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** Starts the app as the launcher does (optionally with a VIEW intent's data instead). */
fun launchBoard(intent: Intent? = null): ActivityController<FullscreenActivity> {
    val context = RuntimeEnvironment.getApplication()
    // A VIEW intent replaces the launcher intent entirely.
    val launch = intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    // FileProvider keeps the folders of the first test process-wide; each test has its own.
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    // setup() takes the activity through create, start and resume and makes it visible.
    return Robolectric.buildActivity(FullscreenActivity::class.java, launch).setup()
}

/** A finger drag over the canvas through the given points. */
fun FullscreenActivity.drag(vararg points: Pair<Float, Float>) {
    // Every event shares this down time; each later event is 20 ms after the previous one.
    val t = SystemClock.uptimeMillis()
    points.forEachIndexed { i, (x, y) ->
        val action = when (i) {
            0 -> MotionEvent.ACTION_DOWN
            // A single point sends only DOWN, because the first branch wins, which leaves the
            // gesture open.
            points.lastIndex -> MotionEvent.ACTION_UP
            else -> MotionEvent.ACTION_MOVE
        }
        drawingCanvasView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x, y, 0))
    }
    // Runs what the touches posted to the main looper before the caller checks the result.
    ShadowLooper.idleMainLooper()
}

fun View.tap() {
    performClick()
    // Lets work posted by the click finish before the caller checks the result.
    ShadowLooper.idleMainLooper()
}

/** Taps the confirmation button that shows the given text. */
fun FullscreenActivity.answer(@StringRes text: Int) = with(binding.linearLayoutConfirmationButtons) {
    (0 until childCount).map { getChildAt(it) as Button }.first { it.text == getString(text) }.tap()
}
