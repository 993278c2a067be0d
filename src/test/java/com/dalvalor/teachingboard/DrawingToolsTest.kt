/*
 * Drives the drawing tools through the activity's views and checks the results on the page's
 * mainBitmap and in DrawingLibrary's object list. Helpers reset the document (fresh), open the
 * style bar and tap an entry by its place in the bar list (pick), and render one standard stroke
 * of a given type (shot), so settings can be compared as whole bitmaps. Finger input comes from
 * the shared drag helper, and stylus input from stylus, which marks its one pointer as a stylus
 * tool.
 */
package com.dalvalor.teachingboard

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import androidx.annotation.StringRes
import com.dalvalor.teachingboard.DrawingCanvasView.Companion.TouchingMode
import com.dalvalor.teachingboard.drawingobject.DrawingType
import com.dalvalor.teachingboard.drawingobject.DrawingType.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Style bar, line and arrow types, pen and settings, eraser, modes, lock, undo, redo, clear. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1024dp-h768dp-land-mdpi")
class DrawingToolsTest {
    // The style bar's entries in order, with the object each one draws.
    private val bar = listOf(FREE_STROKE to "FreeStroke", CALLIGRAPHY to "Calligraphy", LINE to "Line",
        RECTANGLE to "Rectangle", ROUND_RECTANGLE to "RoundRectangle", CIRCLE to "Circle", OVAL to "Oval",
        ISOSCELES_TRIANGLE to "IsoscelesTriangle", RIGHT_TRIANGLE to "RightTriangle", POLYGON to "RegularPolygon",
        FIVE_STAR to "FiveStar", CUBE to "Cube", CYLINDER to "Cylinder", CONE to "Cone", SPHERE to "Sphere",
        PYRAMID to "Pyramid", PRISM to "Prism", ARROW_LINE to "ArrowLine", ADVANCED_ARROW to "AdvancedArrow",
        AXIS to "Axis", SINE_GRAPH to "SineGraph")
    /**
     * This is the standard diagonal stroke. It passes (350,320), so the vertical eraser path at
     * x=350 crosses it there.
     */
    private val stroke = arrayOf(200f to 200f, 350f to 320f, 500f to 450f)
    private val other = arrayOf(200f to 500f, 400f to 520f, 600f to 560f)
    private val erase = arrayOf(350f to 150f, 350f to 250f, 350f to 350f, 350f to 450f, 350f to 500f)

    /**
     * Empties the shared document and repaints, so each drawing in a test starts from a blank page
     * on the same activity.
     */
    private fun FullscreenActivity.fresh() = apply { DrawingLibrary.newDocument(); drawingCanvasView.updatePageCanvas() }
    private fun board() = launchBoard().get().fresh()
    private fun FullscreenActivity.pick(type: DrawingType) = with(binding) {
        // The bar is opened only when it is hidden; a pick closes it again, as the first test
        // checks.
        if (!drawStyleBar.visible) currentDrawStyle.tap()
        // The bar's children follow the order of the bar list, so the list index is the child
        // index: 21 entries at 0 to 20, with text and picture after them.
        drawStyleBar.getChildAt(bar.indexOfFirst { it.first == type }).tap()
    }
    private fun FullscreenActivity.picture() = drawingCanvasView.mainBitmap.copy(Bitmap.Config.ARGB_8888, false)
    private fun FullscreenActivity.shot(type: DrawingType): Bitmap {
        fresh(); pick(type); drag(*stroke)
        // The drawing is taken through getBitmap over a blue background, so two shots of the same
        // stroke can be compared with sameAs.
        return drawingCanvasView.getBitmap(ColorDrawable(Color.BLUE))!!
    }
    private fun FullscreenActivity.stylus(vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        // The short obtain form used by drag cannot set a tool type, so the full form is built
        // with one pointer marked TOOL_TYPE_STYLUS, full pressure and size.
        val pointer = arrayOf(MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_STYLUS })
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            val coords = arrayOf(MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f; size = 1f })
            drawingCanvasView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, 1, pointer, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        ShadowLooper.idleMainLooper()
    }
    /**
     * Reads DrawingLibrary's drawingObjects list by reflection, to check the class of the newest
     * object.
     */
    private fun lastObject() = (DrawingLibrary::class.java.getDeclaredField("drawingObjects")
        .apply { isAccessible = true }.get(DrawingLibrary) as List<*>).last()!!
    private fun count() = DrawingLibrary.objectCount()
    // the right-most and lowest drawn pixel
    private fun Bitmap.reach() = (0 until width).last { x -> (0 until height).any { getPixel(x, it) != 0 } } to
        (0 until height).last { y -> (0 until width).any { getPixel(it, y) != 0 } }

    @Test
    fun eachBarEntryDrawsItsObjectACircleIsARingAndDashesWork() {
        val a = board()
        val empty = a.picture()
        // 21 style entries plus text and picture make 23 children.
        assertEquals(bar.size + 2, a.binding.drawStyleBar.childCount) // + text and picture
        bar.forEach { (type, name) ->
            a.fresh().pick(type)
            assertFalse(a.binding.drawStyleBar.visible) // closed after a pick
            a.drag(*stroke)
            // Each entry must add exactly one object of the named class and change the page.
            assertEquals(name, 1, count())
            assertEquals(name, lastObject().javaClass.simpleName)
            assertFalse(name, a.drawingCanvasView.mainBitmap.sameAs(empty))
        }
        a.fresh().pick(CIRCLE)
        a.drag(300f to 300f, 350f to 300f, 400f to 300f)
        // both ends snap to the 32 px grid: centre (288,288), radius 96
        val bitmap = a.drawingCanvasView.mainBitmap
        val pen = a.drawingCanvasView.getPenColor()
        // With centre (288,288) and radius 96, the outline passes (288,192), (192,288) and
        // (288,384), and at 45 degrees about (356,356) and (220,220), since 96/√2 ≈ 68.
        listOf(288 to 192, 192 to 288, 288 to 384, 356 to 356, 220 to 220).forEach { (x, y) -> assertEquals(pen, bitmap.getPixel(x, y)) }
        // Points 38 px inside the ring and points beyond the radius stay empty, so the circle is
        // drawn as an outline, not filled.
        listOf(288 to 250, 250 to 288, 288 to 175, 288 to 400).forEach { (x, y) -> assertEquals(0, bitmap.getPixel(x, y)) }
        // the line-type bar's button opens the dash options; a dash makes the next line dashed
        a.binding.currentLineType.tap()
        a.binding.lineTypeButton.tap()
        assertTrue(a.binding.lineTypeOptionBar.visible)
        // Child 1 of the option bar is taken as a dash. The line along y=608 must then show both
        // pen pixels and gaps between x=150 and 650.
        a.binding.lineTypeOptionBar.getChildAt(1).tap()
        a.fresh().pick(LINE)
        a.drag(100f to 608f, 400f to 608f, 700f to 608f)
        val line = (150..650).map { a.drawingCanvasView.mainBitmap.getPixel(it, 608) }
        assertTrue(pen in line && 0 in line)
    }

    @Test
    fun settingsChangeTheNextDrawingAndSurviveARestart() {
        val first = board()
        // The defaults are a three-sided polygon and a start angle of 0°.
        assertEquals("3" to "0°", first.binding.polygonSizeText.text.toString() to first.binding.startAngleText.text.toString())
        val settings: List<Pair<DrawingType, FullscreenActivity.() -> Unit>> = listOf(
            LINE to { binding.currentColorView.tap(); binding.colorBar.getChildAt(2).tap() },
            LINE to { binding.penSizeSeekBar.progress = 20 },
            LINE to { binding.opaqueSeekBar.progress = 255 },
            LINE to { binding.currentLineType.tap(); binding.lineTypeBar.getChildAt(4).tap() },
            POLYGON to { binding.polygonSeekBar.progress = 3 },
            ROUND_RECTANGLE to { binding.roundRectSeekBar.progress = 53 },
            SINE_GRAPH to { binding.startAngleSeekBar.progress = 90 },
            CUBE to { binding.cubeLabelInc.tap() },
            CUBE to { binding.cubeLabeled.tap() },
            CIRCLE to { binding.guideLine.tap() },
            ADVANCED_ARROW to { binding.arrowTypeButton.tap(); binding.advancedArrowTypeBar.getChildAt(3).tap() })
        settings.forEachIndexed { i, (type, change) ->
            val before = first.shot(type)
            first.change()
            assertFalse("setting $i", first.shot(type).sameAs(before))
        }
        // Once hide-on-click is switched, picking a style leaves the style bar open, which is
        // checked after the shots.
        first.binding.switchToolbarHideOnClick.tap()
        val shots = settings.map { first.shot(it.first) }
        assertTrue(first.binding.drawStyleBar.visible)

        val second = board()
        settings.forEachIndexed { i, (type, _) -> assertTrue("setting $i", second.shot(type).sameAs(shots[i])) }
        assertTrue(second.binding.drawStyleBar.visible)
        // One tap of cubeLabelInc was made before the restart, and the cube name read on the new
        // launch keeps that shift.
        assertEquals("BCDEFGHI", second.binding.cubeName.text.toString())
        // The polygon seek bar progress of 3 set above comes back as a six-sided polygon after the
        // restart.
        assertEquals("6", second.binding.polygonSizeText.text.toString())
    }

    @Test
    fun eraserStylusModeAndLock() {
        val a = board()
        a.drag(*stroke)
        // The eraser pass is stored as an object of its own, so the count becomes 2, and the
        // crossing pixel near (350,321) is cleared. A second tap returns to finger drawing.
        a.binding.erraserButton.tap()
        a.drag(*erase)
        assertEquals(2, count())
        assertEquals(0, a.drawingCanvasView.mainBitmap.getPixel(350, 321))
        a.binding.erraserButton.tap()
        assertEquals(TouchingMode.FINGER, a.drawingCanvasView.touchingMode)

        // In stylus mode the stylus draws and a finger erases. After rbFingerDoNothing, a finger
        // drag adds nothing.
        a.binding.imageViewStylusMode.tap()
        a.fresh().stylus(*stroke)
        assertEquals(1, count())
        a.drag(*erase) // a finger erases in stylus mode
        assertEquals(2, count())
        a.binding.rbFingerDoNothing.tap()
        a.drag(*erase)
        assertEquals(2, count())
        // When the board is locked, even the stylus is refused, and a toast tells why.
        a.binding.imageViewLock.tap()
        a.stylus(*other)
        assertEquals(2, count())
        assertEquals(a.getString(R.string.error_cant_draw_screen_locked), ShadowToast.getTextOfLatestToast())

        // The second launch restores stylus mode, the do-nothing finger and the lock. The stylus
        // draws nothing until the lock is tapped off, and the finger still adds nothing.
        val b = board()
        assertEquals(TouchingMode.STYLUS, b.drawingCanvasView.touchingMode)
        b.stylus(*stroke)
        assertEquals(0, count())
        b.binding.imageViewLock.tap()
        b.stylus(*stroke)
        b.drag(*erase)
        assertEquals(1, count())
    }

    @Test
    fun undoRedoClearAndNewDocument() {
        val a = board()
        val empty = a.picture()
        a.drag(*stroke)
        val one = a.picture()
        a.drag(*other)
        val two = a.picture()
        // Undo and redo must restore both the object count and the exact earlier bitmap.
        a.binding.undoButton.tap()
        assertTrue(count() == 1 && a.drawingCanvasView.mainBitmap.sameAs(one))
        a.binding.redoButton.tap()
        assertTrue(count() == 2 && a.drawingCanvasView.mainBitmap.sameAs(two))
        // A long press on undo asks to clear the page, and yes removes every object.
        a.binding.undoButton.performLongClick()
        assertEquals(a.getString(R.string.clear_screen_confirmation), a.binding.tvConfirmationBody.text.toString())
        a.answer(R.string.yes)
        assertTrue(count() == 0 && a.drawingCanvasView.mainBitmap.sameAs(empty))
        a.drag(*stroke)
        // A new document asks its own question and also empties the page.
        a.binding.newDocumentButton.tap()
        assertEquals(a.getString(R.string.new_document_confirmation), a.binding.tvConfirmationBody.text.toString())
        a.answer(R.string.yes)
        assertTrue(count() == 0 && a.drawingCanvasView.mainBitmap.sameAs(empty))
    }

    @Test
    fun solidsKeepTheirMinimumSizeAndSnap() {
        val a = board()
        // a tiny drag still reaches at least this far right and down from the start (320,320)
        listOf(ROUND_RECTANGLE to (50 to 50), CUBE to (192 to 192), CYLINDER to (128 to 64),
            CONE to (128 to 128), SPHERE to (128 to 128)).forEach { (type, min) ->
            a.fresh().pick(type)
            a.drag(320f to 320f, 322f to 322f, 324f to 324f)
            val (right, bottom) = a.drawingCanvasView.mainBitmap.reach()
            // reach includes the stroke's width, hence the lower bounds.
            assertTrue("$type $right $bottom", right >= 320 + min.first && bottom >= 320 + min.second)
        }
        // a sphere's radius snaps to 64 px: the end (540 -> 544) gives 224, snapped to 256
        a.fresh().pick(SPHERE)
        a.drag(320f to 320f, 540f to 320f)
        // A start of 320 and a radius of 256 put the right edge at 576; the few pixels above that
        // allow for the stroke's width.
        assertTrue(a.drawingCanvasView.mainBitmap.reach().first in 576..580)
    }

    @Test
    fun undoRedoEraserAndClearLimits() {
        val a = board()
        val empty = a.picture()
        // Undo and redo with nothing to act on must do nothing and not fail.
        a.binding.undoButton.tap()
        a.binding.redoButton.tap()
        a.binding.erraserButton.tap()
        a.drag(*erase) // the eraser adds nothing to an empty page
        assertFalse(DrawingLibrary.undoAble())
        a.binding.undoButton.performLongClick() // nothing to clear: no confirmation
        assertNotEquals(a.getString(R.string.clear_screen_confirmation), a.binding.tvConfirmationBody.text.toString())
        a.binding.erraserButton.tap()
        a.drag(*stroke)
        a.drag(*other)
        val two = a.picture()
        // Three undos for two objects: the third has nothing left to undo.
        repeat(3) { a.binding.undoButton.tap() }
        assertTrue(count() == 0 && a.drawingCanvasView.mainBitmap.sameAs(empty))
        a.binding.erraserButton.tap()
        a.drag(*erase) // all undone: nothing to erase, redo stays possible
        a.binding.erraserButton.tap()
        // Three redos bring back both objects and the exact two-stroke bitmap.
        repeat(3) { a.binding.redoButton.tap() }
        assertTrue(count() == 2 && a.drawingCanvasView.mainBitmap.sameAs(two))
        a.binding.imageViewLock.tap()
        a.binding.undoButton.performLongClick()
        a.answer(R.string.yes) // a locked board is not cleared
        assertEquals(2, count())
    }
}
