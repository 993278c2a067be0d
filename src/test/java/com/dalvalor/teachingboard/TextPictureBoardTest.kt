/*
 * Robolectric tests place typed text and chosen pictures on the board, and switch board
 * backgrounds. They then find what was drawn by the bounding box of matching pixels in a rendered
 * bitmap. Each test starts from a new document, so the objectCount assertions count only what that
 * test leaves. Pictures are supplied by answering the activity's ACTION_GET_CONTENT request with a
 * PNG written to the cache directory. Expected rectangles follow from a 1024 × 768 screen: a
 * picture appears centred, and a duplicate appears 20 px right and down of the current copy.
 */
package com.dalvalor.teachingboard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Text, pictures and board backgrounds. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1024dp-h768dp-land-mdpi")
class TextPictureBoardTest {
    private fun start() = launchBoard().get().also { DrawingLibrary.newDocument(); it.drawingCanvasView.updatePageCanvas() }

    /** What the view shows (a real screen draws it after each change). */
    private fun View.screen() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    /** The box around the pixels that [hit] picks. */
    private fun Bitmap.bounds(hit: (Int) -> Boolean): Rect {
        // Reads every pixel row by row, so index i is at x = i % width, y = i / width. For
        // example, with width 1024, i = 2050 is at (2, 2).
        val px = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        val r = Rect()
        // Rect.union with an empty rect takes the given rect, so the first hit starts the box. If
        // no pixel matches, the result stays empty.
        px.forEachIndexed { i, c -> if (hit(c)) r.union(i % width, i / width, i % width + 1, i / width + 1) }
        return r
    }

    private val opaque = { c: Int -> Color.alpha(c) > 0 }
    /**
     * Exact colour matches, so blended edge pixels are left out of the red and green boxes.
     */
    private val red = { c: Int -> c == Color.RED }
    private val green = { c: Int -> c == Color.GREEN }

    /** A w x h picture, left half [left], right half [right]. */
    private fun picture(w: Int, h: Int, left: Int, right: Int = left) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
        // Each half is filled through its own clip. For a width of 400, x 0 to 200 gets left and x
        // 200 to 400 gets right; an odd width gives the extra column to the right half.
        Canvas(this).apply { clipRect(0, 0, w / 2, h); drawColor(left) }
        Canvas(this).apply { clipRect(w / 2, 0, w, h); drawColor(right) }
    }

    /** Taps [entry], checks the image request and answers it with [image] through a file Uri. */
    private fun FullscreenActivity.choose(entry: View, requestCode: Int, image: Bitmap) {
        entry.tap()
        // The tap must start an image request for a result. That request is checked, then answered
        // with a file Uri.
        val asked = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", asked.intent.action to asked.intent.type)
        assertEquals(requestCode, asked.requestCode)
        val file = File(cacheDir, "chosen.png").apply { outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Delivers the chosen file as RESULT_OK to the same request, then idles the looper so the
        // activity loads it.
        shadowOf(this).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        ShadowLooper.idleMainLooper()
    }

    /** The style bar's entries end with insert text (2) and insert picture (1). */
    private fun FullscreenActivity.styleEntry(fromEnd: Int): View {
        binding.currentDrawStyle.tap()
        // fromEnd counts back from the last child: 1 is the last entry, 2 the one before it.
        return binding.drawStyleBar.run { getChildAt(childCount - fromEnd) }
    }


    private fun FullscreenActivity.typeText(text: String) {
        styleEntry(2).tap()
        binding.editTextInput.setText(text)
        binding.buttonInsertTextOK.tap()
        // Draws the canvas view once, as a real screen would after the change.
        drawingCanvasView.screen()
    }

    @Test
    fun twoTypedLinesAreDraggedAndLeftWhereDropped() {
        val a = start(); val b = a.binding
        a.styleEntry(2).tap()
        assertEquals(View.VISIBLE, b.inputTextFrame.visibility)
        b.editTextInput.setText("Hello\nWorld")
        // With the cursor after "Hello", the first special character is inserted there, giving
        // "Helloπ\nWorld".
        b.editTextInput.setSelection(5)
        b.LinearLayoutSpecialChars.getChildAt(0).tap()
        assertEquals("Helloπ\nWorld", b.editTextInput.text.toString())
        b.buttonInsertTextOK.tap()
        assertEquals(View.GONE to View.VISIBLE, b.inputTextFrame.visibility to b.frameLayoutInsertText.visibility)
        a.drawingCanvasView.screen() // the box shows at (256, 256), half the screen wide
        // The drag moves the box by (-150, +200), from (256, 256) to (106, 456). Half the screen
        // wide is 512, so the right edge is at 618.
        a.drag(400f to 300f, 300f to 400f, 250f to 500f, 250f to 500f)
        b.textPositionOK.tap()
        assertEquals(View.GONE, b.frameLayoutInsertText.visibility)
        assertEquals(1, DrawingLibrary.objectCount())
        val text = a.drawingCanvasView.mainBitmap.bounds(opaque)
        assertTrue("$text", Rect(106, 456, 618, 620).contains(text) && text.left < 120 && text.top < 490 && text.height() > 80)
    }

    @Test
    fun chosenPictureIsCentredMovedRotatedDuplicatedAndLeft() {
        val a = start(); val b = a.binding
        a.choose(a.styleEntry(1), REQUEST_CODE_CHOOSE_IMAGE, picture(400, 200, Color.RED, Color.GREEN))
        assertEquals(View.VISIBLE, b.frameLayoutArrangeImage.visibility)
        val shown = a.drawingCanvasView.screen()
        // A 400 × 200 picture centred at (512, 384) puts red at x 312 to 512 and green at x 512 to
        // 712, both at y 284 to 484.
        assertEquals(Rect(312, 284, 512, 484) to Rect(512, 284, 712, 484), shown.bounds(red) to shown.bounds(green))
        a.drag(500f to 350f, 450f to 320f, 400f to 300f, 400f to 300f) // to (212, 234)
        b.imageRotateRight.tap() // 200x400 around (412, 334), red on top
        b.imagePositionDuplicate.tap()
        b.imagePositionOK.tap() // the second one 20 px right and down
        assertEquals(View.GONE, b.frameLayoutArrangeImage.visibility)
        assertEquals(2, DrawingLibrary.objectCount())
        val board = a.drawingCanvasView.mainBitmap
        // The first copy is 200 × 400 from (312, 134), red at y 134 to 334. The duplicate is at
        // (332, 154), red at y 154 to 354 and green at y 354 to 554. Together that gives red 312
        // to 532 by 134 to 354, and green 312 to 532 by 334 to 554.
        assertEquals(Rect(312, 134, 532, 354) to Rect(312, 334, 532, 554), board.bounds(red) to board.bounds(green))
    }

    @Test
    fun eachBoardShowsBehindTheDrawingAndAfterARestart() {
        var controller = launchBoard()
        var a = start()
        a.setPenColor(Color.RED)
        a.drag(300f to 384f, 500f to 384f, 700f to 384f)
        // The expected background colour is read at (512, 200) from the drawable scaled to 1024 ×
        // 768. That spot is above the red stroke at y 384.
        fun resource(id: Int) = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888).also {
            a.getDrawable(id)!!.apply { setBounds(0, 0, 1024, 768) }.draw(Canvas(it))
        }.getPixel(512, 200)
        // Each entry pairs a way of choosing a board with the colour expected at (512, 200).
        val boards = listOf<Pair<(FullscreenActivity) -> Unit, Int>>(
            { it: FullscreenActivity -> it.binding.blackboardMode.tap() } to resource(R.drawable.blackboard),
            { it: FullscreenActivity -> it.binding.whiteboardMode.tap() } to resource(R.drawable.whiteboard),
            { it: FullscreenActivity -> it.binding.blackPureMode.tap() } to Color.BLACK,
            { it: FullscreenActivity -> it.binding.whitePureMode.tap() } to Color.WHITE,
            { it: FullscreenActivity -> it.choose(it.binding.pictureMode, REQUEST_CODE_CHOOSE_BOARD_IMAGE, picture(40, 30, Color.BLUE)) } to Color.BLUE,
            { it: FullscreenActivity ->
                it.choose(it.styleEntry(1), REQUEST_CODE_CHOOSE_IMAGE, picture(40, 30, Color.YELLOW))
                // The placed yellow picture becomes the board after the yes answer.
                it.binding.boardSwitchMode.tap()
                it.binding.setAsBoard.tap()
                it.answer(R.string.yes)
                assertEquals(View.GONE, it.binding.frameLayoutArrangeImage.visibility)
            } to Color.YELLOW)
        for ((pick, colour) in boards) {
            a.binding.boardSwitchMode.tap()
            pick(a)
            // The first pass checks the running activity. A restart follows, and the second pass
            // checks that the new activity shows the same board and the stroke.
            repeat(2) {
                val shown = a.binding.frameLayout.screen()
                // Hex strings make a failing colour readable in the message.
                assertEquals(Integer.toHexString(colour), Integer.toHexString(shown.getPixel(512, 200)))
                assertEquals(Color.RED, shown.getPixel(512, 384))
                if (it == 0) { controller.pause().stop().destroy(); controller = launchBoard(); a = controller.get() }
            }
        }
        // Only the red stroke is counted as an object. The picture turned into the last board is
        // not among them.
        assertEquals(1, DrawingLibrary.objectCount())
    }

    @Test
    fun blankTextAddsNothingSizeStopsAtItsBoundsEditKeepsTheText() {
        val a = start(); val b = a.binding
        // Text of only spaces and a newline adds nothing, so the insert frame stays hidden.
        a.typeText(" \n  ")
        assertEquals(View.GONE, b.frameLayoutInsertText.visibility)
        a.typeText("A")
        repeat(45) { b.insertTextIncSize.tap() }
        // 516 is the asserted upper limit; the view and Config must agree on it.
        assertEquals(516f to 516f, a.drawingCanvasView.getTextSize() to Config.textSize)
        repeat(45) { b.insertTextDecSize.tap() }
        // 24 is the asserted lower limit after the same number of taps down.
        assertEquals(24f to 24f, a.drawingCanvasView.getTextSize() to Config.textSize)
        b.textPositionEdit.tap()
        assertEquals(View.VISIBLE to "A", b.inputTextFrame.visibility to b.editTextInput.text.toString())
        b.buttonInsertTextOK.tap()
        b.cancelInsertText.tap()
        assertEquals(View.GONE, b.frameLayoutInsertText.visibility)
        // Cancelling after the edit leaves no object.
        assertEquals(0, DrawingLibrary.objectCount())
    }

    @Test
    fun pictureKeepsItsRatioWithinItsBoundsAndRotationSwapsItsSides() {
        val a = start(); val b = a.binding
        b.boardSwitchMode.tap()
        b.setAsBoard.tap() // no picture placed: nothing to ask
        assertNotEquals(a.getString(R.string.set_board_confirmation), b.tvConfirmationBody.text.toString())
        a.choose(a.styleEntry(1), REQUEST_CODE_CHOOSE_IMAGE, picture(400, 200, Color.RED, Color.GREEN))
        fun placed(vararg drag: Pair<Float, Float>): Pair<Rect, Rect> {
            a.drag(*drag)
            b.imagePositionDuplicate.tap() // the next copy 20 px right and down
            val board = a.drawingCanvasView.mainBitmap
            // The duplicate tap commits the current copy to the board. The box of red or green
            // pixels is the whole picture and green is its green half. The undo then removes that
            // copy before the next call.
            return (board.bounds { red(it) || green(it) } to board.bounds(green)).also { b.undoButton.tap() }
        }
        // The width handle on the right edge: at most the screen width, at least 200 high.
        assertEquals(Rect(0, 128, 1024, 640), placed(712f to 384f, 2000f to 384f, 2000f to 384f).first)
        // The next copy's right edge is 20 px further, at 1040, and its centre 20 px lower, at
        // 404. Shrinking stops at 200 high, so 400 wide: 332 to 732 by 304 to 504, centred at
        // (532, 404).
        assertEquals(Rect(332, 304, 732, 504), placed(1040f to 404f, 0f to 404f, 0f to 404f).first)
        b.imageRotateLeft.tap() // 200x400 around (552, 424), green on top
        // Around (552, 424), 200 × 400 is x 452 to 652 and y 224 to 624. With green on top, green
        // is y 224 to 424.
        assertEquals(Rect(452, 224, 652, 624) to Rect(452, 224, 652, 424), placed())
        // The height handle: at most the screen width high, so 512 wide.
        val tall = placed(572f to 644f, 572f to 2000f, 572f to 2000f).first
        // A height capped at 1024 keeps half that as width, 512, centred on 572: 316 to 828.
        assertEquals(316 to 828, tall.left to tall.right)
        b.imageCancelImport.tap()
        assertEquals(View.GONE, b.frameLayoutArrangeImage.visibility)
        // Each committed copy was undone, so cancelling leaves no object.
        assertEquals(0, DrawingLibrary.objectCount())
    }
}
