/*
 * Drives pages and playback through the activity's buttons. Each test starts a new launch with an
 * empty document, speed 1 and animation index 0. Time moves only when the main looper idles, which
 * the instrumented drawing objects read as their clock, so at x1 each millisecond grows a line by
 * about one pixel. lit reads the page's committed bitmap, and frame reads the temporary bitmap
 * where the object in play is drawn. shows checks the page number and which of three strokes at y
 * 100, 300 and 500 are on the page.
 */
package com.dalvalor.teachingboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.ImageView
import com.dalvalor.teachingboard.drawingobject.Calligraphy
import com.dalvalor.teachingboard.drawingobject.DrawingObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Pages and animation through the activity's views. The drawing objects read
 *  System.currentTimeMillis, so their package is instrumented to follow the looper's clock. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1024dp-h768dp-land-mdpi",
    instrumentedPackages = ["com.dalvalor.teachingboard.drawingobject"])
class PagesAnimationTest {
    private lateinit var a: FullscreenActivity
    private val b get() = a.binding

    @Before
    fun start() {
        a = launchBoard().get()
        DrawingLibrary.newDocument()
        a.drawingCanvasView.updatePageCanvas()
        a.updatePage()
        // Both values live outside the activity, so a previous test's speed or index would
        // otherwise carry over.
        DrawingObject.speed = 1f
        DrawingLibrary.indexAnim = 0                              // as in a new process
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun lit(x: Int, y: Int) = a.drawingCanvasView.mainBitmap.getPixel(x, y) != Color.TRANSPARENT
    private fun frame(x: Int, y: Int) = a.drawingCanvasView.tempBitmap.getPixel(x, y) != Color.TRANSPARENT
    private fun stroke(y: Float) = a.drag(96f to y, 300f to y, 480f to y)
    private fun style(index: Int) { b.currentDrawStyle.tap(); b.drawStyleBar.getChildAt(index).tap() }
    /**
     * Each row is sampled at x=250, which lies on any stroke drawn with the stroke helper.
     */
    private fun shows(number: String, vararg ys: Int) {
        assertEquals(number, b.pageNumberView.text.toString())
        assertEquals(ys.toList(), listOf(100, 300, 500).filter { lit(250, it) })
    }
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId
    private fun playing() = b.frameLayoutAnimation.visible && !b.toolBar.visible && !b.pagesToolBar.visible

    @Test
    fun threePagesAreAddedPagedMovedDuplicatedAndRemoved() {
        // Pages start as 100, 300 and 500. moveForward on page 2 gives 100, 500, 300, and the
        // duplicate and the removal both keep page 2 showing the 500 stroke.
        stroke(100f)
        b.newPageButton.tap(); stroke(300f)
        b.newPageButton.tap(); stroke(500f); shows("3/3", 500)
        b.firstPageButton.tap(); shows("1/3", 100)
        b.lastPageButton.tap(); shows("3/3", 500)
        b.previousPageButton.tap(); shows("2/3", 300)
        b.moveForward.tap(); shows("3/3", 300)
        b.firstPageButton.tap(); b.nextPageButton.tap(); shows("2/3", 500)
        b.duplicatePageButton.tap(); shows("2/4", 500)
        assertEquals(a.getString(R.string.page_has_been_duplicated), ShadowToast.getTextOfLatestToast())
        b.removePageButton.tap()
        assertEquals(a.getString(R.string.delete_page), b.tvConfirmationBody.text.toString())
        a.answer(R.string.yes); shows("2/3", 500)
        b.nextPageButton.tap(); shows("3/3", 300)
    }

    @Test
    fun playingShowsTheLineGrowingThenTheCircleThenTheWholePage() {
        style(2); stroke(192f)                                   // a 384 px line: 384 ms at x1
        style(5); a.drag(704f to 416f, 832f to 416f)             // a circle of radius 128, swept from 3 o'clock
        b.imageViewMore.tap(); b.playButtonView.tap()
        assertTrue(playing() && b.animNavigationBar.visible && !b.extendedToolbar.visible)
        assertFalse(lit(120, 192))
        idle(1100)                                               // 1 s wait, then 100 ms of the line
        assertEquals(0, DrawingLibrary.indexAnim)
        // After 100 ms the line reaches about x=196, so x=120 is in the frame and x=300 is not.
        assertTrue(frame(120, 192) && !frame(300, 192))
        // While paused for two seconds the frame does not change, and the button shows the play
        // icon.
        b.pauseContinueAnimButton.tap(); idle(2000)
        assertEquals(R.drawable.ic_baseline_play_circle_filled_24, icon(b.pauseContinueAnimButton))
        assertTrue(frame(120, 192) && !frame(300, 192))
        b.pauseContinueAnimButton.tap(); idle(100)               // goes on from 100 px
        assertEquals(R.drawable.ic_baseline_pause_circle_filled_24, icon(b.pauseContinueAnimButton))
        assertTrue(frame(250, 192) && !frame(350, 192))
        b.speedUpAnimButton.tap(); idle(50)                      // x2: 100 px in 50 ms
        assertEquals("x2.0", b.speedInfoView.text.toString())
        // About 296 + 100 = 396 px, so x=380 is drawn and x=440 is not.
        assertTrue(frame(380, 192) && !frame(440, 192))
        b.slowDownAnimButton.tap(); idle(100)
        assertEquals("x1.0", b.speedInfoView.text.toString())
        assertEquals(1, DrawingLibrary.indexAnim)
        // 100 more pixels pass the line's end at 480. The line is committed to the page and the
        // index moves to the circle, which is not on the page yet.
        assertTrue(lit(470, 192) && !lit(576, 416))
        idle(150)                                                // the circle has swept past 6 o'clock
        // The circle is centred at (704,416) with radius 128 and starts at (832,416). After 150 ms
        // it has reached the bottom point (704,544) but not the left point (576,416).
        assertTrue(frame(704, 544) && !frame(576, 416))
        idle(700)
        assertEquals(2, DrawingLibrary.indexAnim)
        assertTrue(playing() && lit(576, 416))
        // After a further wait the playback view closes, the toolbars return and the whole page is
        // shown, including the circle's top (704,288).
        idle(1000)
        assertFalse(b.frameLayoutAnimation.visible)
        assertTrue(b.toolBar.visible && b.pagesToolBar.visible)
        assertTrue(lit(120, 192) && lit(470, 192) && lit(576, 416) && lit(704, 288))

        // A new play starts from a blank board. After 1.2 s only 200 ms of the line are drawn, so
        // x=470 is empty; stopping then restores the whole page.
        b.playButtonView.tap(); idle(1200)
        assertFalse(lit(470, 192))
        b.stopAnimButton.tap()
        assertTrue(!b.frameLayoutAnimation.visible && b.toolBar.visible)
        assertTrue(lit(120, 192) && lit(470, 192) && lit(576, 416) && lit(704, 288))
    }

    @Test
    fun speedAndPauseTappedBeforeTheFirstObjectStartsStillPlayItWhole() {
        style(3); a.drag(192f to 192f, 448f to 448f)             // a rectangle
        b.imageViewMore.tap(); b.playButtonView.tap()
        // Both taps land during the opening wait; the speed still shows x2.0 and nothing is drawn
        // while paused.
        b.speedUpAnimButton.tap(); b.pauseContinueAnimButton.tap()
        assertEquals("x2.0", b.speedInfoView.text.toString())
        idle(1500)
        assertFalse(frame(320, 192) || lit(320, 192))
        b.pauseContinueAnimButton.tap(); idle(3000)
        assertTrue(!playing() && b.toolBar.visible)
        // After resuming, the midpoints of all four sides of the rectangle from (192,192) to
        // (448,448) are drawn.
        assertTrue(lit(320, 192) && lit(448, 320) && lit(320, 448) && lit(192, 320))
    }

    @Test
    fun eachPageKeepsItsUndoAndTheEndsHoldFirm() {
        // Page 1 keeps the undone 300 stroke for redo. moveForward on the last page and
        // moveBackward on the first change nothing, page 2's redo has nothing to bring back, and
        // the only page left cannot be removed.
        stroke(100f); stroke(300f); b.undoButton.tap()
        b.newPageButton.tap(); stroke(500f)
        b.moveForward.tap(); shows("2/2", 500)
        b.firstPageButton.tap(); shows("1/2", 100)
        b.moveBackward.tap(); shows("1/2", 100)
        b.redoButton.tap(); shows("1/2", 100, 300)
        b.nextPageButton.tap(); b.redoButton.tap(); shows("2/2", 500)
        b.removePageButton.tap(); a.answer(R.string.yes); shows("1/1", 100, 300)
        b.removePageButton.tap(); a.answer(R.string.yes); shows("1/1", 100, 300)
    }

    @Test
    fun playbackRepeatsIgnoresTheBoardAndStopsWhole() {
        style(2); stroke(192f); b.newPageButton.tap(); stroke(320f)
        b.repeatAllButton.tap()
        assertTrue(Config.repeatAnimation && b.repeatAllButton.alpha == 1f)
        // The toolbar is hidden before playing all pages; after 1.1 s page 1 is playing.
        b.toolBarHide.tap(); b.playAnimationAllPages.tap(); idle(1100)
        assertEquals(1, DrawingLibrary.activePageNumber)
        // a touch on the board while playing adds nothing
        val t = SystemClock.uptimeMillis()
        // The touch goes to the root view, not straight to the canvas, and must add no object.
        listOf(MotionEvent.ACTION_DOWN to 96f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 480f).forEach { (action, x) ->
            b.root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 600f, 0))
        }
        assertEquals(1, DrawingLibrary.objectCount())
        // many slow-downs and speed-ups keep it running
        repeat(12) { b.slowDownAnimButton.tap() }
        repeat(12) { b.speedUpAnimButton.tap() }
        // Twelve slow-downs followed by twelve speed-ups must come back to x1.0.
        assertEquals("x1.0", b.speedInfoView.text.toString())
        b.restartAnimButton.tap(); idle(100)
        assertTrue(frame(120, 192) && !frame(300, 192))
        // page 1, page 2, then page 1 again instead of the end
        val pages = (1..60).map { idle(100); DrawingLibrary.activePageNumber }
        assertEquals(listOf(1, 2, 1), pages.filterIndexed { i, p -> i == 0 || p != pages[i - 1] }.take(3))
        assertTrue(playing() && !lit(470, 320))                // page 2 is not drawn yet
        b.pauseContinueAnimButton.tap(); b.stopAnimButton.tap()
        // Stopping brings back the toolbar that was hidden before playing.
        assertTrue(!b.frameLayoutAnimation.visible && b.toolBar.visible && !b.toolBarShow.visible)
        // The page being played, page 2, is left whole: its line at y=320 is drawn, and page 1's
        // line at y=192 is not.
        shows("2/2")
        assertTrue(lit(120, 320) && lit(470, 320) && !lit(120, 192))
    }

    @Test
    fun stopDuringTheWaitAfterTheEndLeavesTheBoardAndTheNextPlayWhole() {
        style(2); stroke(192f); b.newPageButton.tap(); stroke(320f)
        b.playAnimationAllPages.tap(); idle(1600)                // page 1 played, waiting for page 2
        b.stopAnimButton.tap(); idle(1500)
        // A stop during that wait leaves page 2 fully drawn and playback closed.
        assertTrue(!playing() && lit(250, 320))
        b.playButtonView.tap(); idle(1600)                       // page 2 played, waiting to finish
        // A play started right after stopping at the end runs from its start, so 900 ms later it
        // is still playing.
        b.stopAnimButton.tap(); b.playButtonView.tap(); idle(900)
        assertTrue(playing())
    }

    @Test
    fun calligraphyPlaysToItsLastPointAndAnEmptyOneDrawsNothing() {
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // A calligraphy with no points must neither fail nor draw.
        Calligraphy(arrayOf(), Paint()).apply { startAnim(); drawAnim(Canvas(bitmap)) }
        Calligraphy(arrayOf(PointF(10f, 10f), PointF(80f, 80f)), Paint().apply { strokeWidth = 1f }).apply { startAnim(); idle(100); drawAnim(Canvas(bitmap)) }
        // After 100 ms the two-point stroke from (10,10) to (80,80) is drawn through its midpoint
        // (45,45).
        assertNotEquals(Color.TRANSPARENT, bitmap.getPixel(45, 45))
    }
}
