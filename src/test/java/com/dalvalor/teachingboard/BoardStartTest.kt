package com.dalvalor.teachingboard

import android.content.Intent
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Starts the app as the launcher does and draws on it with touches. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1024dp-h768dp-land-mdpi")
class BoardStartTest {
    private fun launch(): FullscreenActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        return Robolectric.buildActivity(FullscreenActivity::class.java, intent).setup().get()
    }

    private fun drag(activity: FullscreenActivity, vararg points: Pair<Float, Float>) {
        val view = activity.drawingCanvasView
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x, y, 0))
        }
    }

    @Test
    fun launcherStartsTheBoardAndAStrokeIsDrawn() {
        val activity = launch()
        DrawingLibrary.newDocument()
        activity.drawingCanvasView.updatePageCanvas()
        drag(activity, 100f to 200f, 200f to 200f, 300f to 200f, 400f to 200f)
        assertEquals(1, DrawingLibrary.objectCount())
        val bitmap = activity.drawingCanvasView.mainBitmap
        assertEquals(Config.getDefaultColor(), bitmap.getPixel(250, 200))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(250, 260))
    }
}
