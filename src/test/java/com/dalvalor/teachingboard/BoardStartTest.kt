/*
 * Launches the board the way the launcher does, on a fixed 1024x768 landscape screen, and draws
 * one horizontal drag. It checks that exactly one object is stored and that the stroke is painted
 * in the default pen colour, with the page left transparent 60 px below it. A second drag near the
 * top edge then checks that drawing the view onto a new bitmap gives the stored mainBitmap pixel
 * for pixel.
 */
package com.dalvalor.teachingboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The launcher starts the board, and a drag on it draws. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1024dp-h768dp-land-mdpi")
class BoardStartTest {
    @Test
    fun launcherStartsTheBoardAndAStrokeIsDrawn() {
        val activity = launchBoard().get()
        // DrawingLibrary keeps its document between tests in the same process, so it is emptied
        // and the page canvas repainted before drawing.
        DrawingLibrary.newDocument()
        activity.drawingCanvasView.updatePageCanvas()
        activity.drag(100f to 200f, 200f to 200f, 300f to 200f, 400f to 200f)
        assertEquals(1, DrawingLibrary.objectCount())
        val bitmap = activity.drawingCanvasView.mainBitmap
        assertEquals(Config.getDefaultColor(), bitmap.getPixel(250, 200))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(250, 260))
        // the view shows the board as it is stored, up to its edges
        activity.drag(100f to 4f, 200f to 4f, 300f to 4f)
        // The stroke at y=4 sits at the edge, where any shift or clipping between the stored
        // bitmap and the drawn view would show.
        val shown = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        activity.drawingCanvasView.draw(Canvas(shown))
        assertTrue(shown.sameAs(bitmap))
    }
}
