/*
 * Covers .tb project files, PNG export and sharing through the activity, then the file format
 * through DrawingLibrary directly. start launches the board, optionally with a VIEW intent for a
 * file, and clears the document. saved writes the current document with saveToExternal and returns
 * the File under rootDir. Results are read from toasts, the confirmation panel, file list rows and
 * the intents the shadow activity records. document builds one set of pages holding every object
 * type, scaled and shifted, so a file rescaled on loading can be compared byte for byte with one
 * built at the target size.
 */
package com.dalvalor.teachingboard

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.net.Uri
import android.os.Environment
import android.os.Environment.DIRECTORY_DOWNLOADS
import android.os.Environment.DIRECTORY_PICTURES
import android.text.Layout
import android.text.TextPaint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dalvalor.teachingboard.drawingobject.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Files, image export and sharing, then the rules of the .tb format. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1024dp-h768dp-land-mdpi")
class FilesShareTest {
    private lateinit var controller: ActivityController<FullscreenActivity>
    /**
     * The activity and binding are read through the controller each time, since start replaces it
     * with a new launch.
     */
    private val activity get() = controller.get()
    private val b get() = activity.binding
    private val sa get() = shadowOf(activity)

    private fun start(intent: Intent? = null) {
        controller = launchBoard(intent)
        DrawingLibrary.newDocument()
        activity.drawingCanvasView.updatePageCanvas()
    }

    private fun str(id: Int, vararg args: Any) = activity.getString(id, *args)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun said(id: Int) = assertEquals(str(id), toast())
    private fun asks(id: Int) = assertEquals(str(id), b.tvConfirmationBody.text)
    private fun <T : View> View.at(id: Int): T = findViewById(id)!!
    private fun view(file: File) = Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
    /**
     * saveToExternal returns a name resolved against rootDir; a null result fails the test here.
     */
    private fun saved(name: String) = File(DrawingLibrary.rootDir, DrawingLibrary.saveToExternal(activity, name)!!)
    private fun snapshot() = activity.drawingCanvasView.mainBitmap.copy(Bitmap.Config.ARGB_8888, false)
    private fun stroke() = activity.drag(100f to 200f, 200f to 200f, 300f to 200f)
    private fun picture() = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
    private fun tmp(name: String, bytes: ByteArray) = File(activity.cacheDir, name).apply { writeBytes(bytes) }
    private fun read(uri: Uri) = activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }

    @Test
    fun savedDocumentComesBackFromTheFileList() {
        start()
        b.drawStyleBar.getChildAt(5).tap() // circle
        activity.drag(320f to 320f, 360f to 320f, 400f to 320f)
        b.drawStyleBar.getChildAt(21).tap() // text
        b.editTextInput.setText("Hello")
        b.buttonInsertTextOK.tap()
        b.textPositionOK.tap()
        b.newPageButton.tap()
        b.drawStyleBar.getChildAt(22).tap() // picture
        val png = tmp("in.png", picture().byteArray)
        // The picture entry starts an activity for a result. receiveResult hands it the PNG as if
        // it had been chosen, and imagePositionOK places it on page 2.
        sa.receiveResult(sa.nextStartedActivityForResult.intent, RESULT_OK, Intent().setData(Uri.fromFile(png)))
        b.imagePositionOK.tap()
        val page2 = snapshot()
        b.previousPageButton.tap()
        assertEquals(2, DrawingLibrary.objectCount()) // circle and text
        val page1 = snapshot()
        b.saveButtonView.tap()
        // The save button picks its own file name, so the single .tb file in rootDir is the one
        // just written.
        val file = DrawingLibrary.rootDir.listFiles()!!.single { it.name.endsWith(".tb") }
        assertEquals(str(R.string.file_is_saved, file.name), toast())
        b.newDocumentButton.tap(); activity.answer(R.string.yes)

        b.openButtonView.tap()
        assertTrue(b.fileListView.visible)
        var row = b.fileListRecyclerView.getChildAt(0)
        // The first row shows the file's name, its size formatted by Tools.formatSize and an icon.
        assertTrue(row.at<TextView>(R.id.fileNameView).text.startsWith(file.name))
        assertEquals(Tools.formatSize(file.length().toInt()), row.at<TextView>(R.id.fileSizeView).text)
        assertNotNull(row.at<ImageView>(R.id.itemIcon).drawable)
        // Tapping the icon asks to load. Yes closes the list and restores page 1 of 2 and page 2
        // exactly as they were saved.
        row.at<View>(R.id.itemIcon).tap()
        asks(R.string.want_to_load)
        activity.answer(R.string.yes)
        assertFalse(b.fileListView.visible)
        assertEquals("1/2", b.pageNumberView.text)
        assertTrue(snapshot().sameAs(page1))
        b.nextPageButton.tap()
        assertTrue(snapshot().sameAs(page2))

        b.openButtonView.tap()
        row = b.fileListRecyclerView.getChildAt(0)
        // Sharing a row sends the file's bytes unchanged. Deleting it after confirmation leaves no
        // .tb file, so opening reports that none exist.
        row.at<View>(R.id.shareItemButton).tap()
        val shared = sa.nextStartedActivity.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertArrayEquals(file.readBytes(), File(shared.path!!).readBytes())
        row.at<View>(R.id.deleteItemButton).tap()
        asks(R.string.delete_file)
        activity.answer(R.string.yes)
        assertFalse(file.exists())
        said(R.string.no_tb_files)
    }

    @Test
    fun pngExportHasTheDrawingOverTheBoard() {
        start()
        // With the black board mode, the export is pure black at (250,400), away from the stroke.
        b.blackPureMode.tap()
        stroke()
        b.saveImageButtonView.tap()
        // The saved-file toast ends with the image Uri. The prefix is found by formatting the same
        // message with an empty name.
        val png = read(Uri.parse(toast().removePrefix(str(R.string.file_is_saved, ""))))
        assertEquals(Color.BLACK, png.getPixel(250, 400))
        // the drawing over the board, with the board opacity
        assertEquals(Color.red(Config.getDefaultColor()) * Config.boardOpaqueInt / 255f, Color.red(png.getPixel(250, 200)).toFloat(), 2f)
        // the save used below Android 10 writes to the public Pictures folder
        val old = Tools.saveToExternalBeforeQ(activity, png, "old.png")!!
        assertEquals(File(Environment.getExternalStoragePublicDirectory(DIRECTORY_PICTURES), "TeachingBoard/old.png").path, old.path)
    }

    @Test
    fun shareSendsTheImageOrTheProjectFileAndTellsFriends() {
        start()
        stroke()
        b.shareButtonView.tap()
        asks(R.string.which_type_you_want_to_share)
        // A PNG share is a direct ACTION_SEND whose stream decodes to an image as wide as the
        // canvas view.
        activity.answer(R.string.png_image)
        var sent = sa.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(activity.drawingCanvasView.width, read(sent.getParcelableExtra(Intent.EXTRA_STREAM)!!).width)

        b.shareButtonView.tap()
        // A project share goes through a chooser. Its inner intent's stream is a FileProvider Uri,
        // and its last segment names a file in the app's Downloads folder that TBFile accepts.
        activity.answer(R.string.project_file)
        sent = sa.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, sent.action)
        val uri = sent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${activity.packageName}.fileprovider", uri.authority)
        assertTrue(TBFile(File(activity.getExternalFilesDir(DIRECTORY_DOWNLOADS), uri.lastPathSegment!!)).isTBFile)

        // The exit button offers telling a friend. That share carries tell_friend_caption and
        // closes the panel, and the rate button opens the market page for this package.
        b.imageViewExitApp.tap()
        activity.answer(R.string.telling_friend)
        assertTrue(b.linearLayoutTellingFriend.visible)
        b.buttonTellingfriendNow.tap()
        sent = sa.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!
        assertEquals(str(R.string.tell_friend_caption), sent.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(b.linearLayoutTellingFriend.visible)
        b.imageViewExitApp.tap()
        activity.answer(R.string.telling_friend)
        b.buttonRateThisApp.tap()
        assertEquals("market://details?id=${activity.packageName}", sa.nextStartedActivity.dataString)
    }

    // Every drawable type, on pages 1 and 3 with an empty page between; s scales, (ox, oy) shifts.
    private fun document(s: Float, ox: Float, oy: Float) = with(DrawingLibrary) {
        // At s=1 the shapes span the box from (10,20) to (90,70); s scales the box and (ox, oy)
        // moves it.
        val (l, t, r, d) = listOf(10f * s + ox, 20f * s + oy, 90f * s + ox, 70f * s + oy)
        // p makes a yellow paint whose width scales with s and whose path effect comes from
        // pathEffectData; h is a thinner paint with effect 2.
        fun p(w: Float = 3f, fx: Int = 1) = Paint().apply { color = Color.YELLOW; strokeWidth = w * s; pathEffect = pathEffectData[fx] }
        fun h() = p(2f, 2)
        fun tp() = TextPaint().apply { color = Color.GREEN; textSize = 30f * s; textAlign = Paint.Align.CENTER }
        fun pts() = arrayOf(PointF(l, t), PointF(r, d), PointF(l, d))
        newDocument()
        // At s=1 the 40x30 picture is used as it is. Otherwise it is resized to the scaled size,
        // to match what loading a rescaled file produces.
        listOf(FreeStroke(pts(), Path(), p(6f)), Calligraphy(pts(), p(8f)), Line(l, t, r, d, p(5f)), Rectangle(l, t, r, d, p(), h()),
            Circle(l, t, r, d, p(), h()), Oval(l, t, r, d, p(4f), h()), IsoscelesTriangle(l, t, r, d, p(), h()), RightTriangle(l, t, r, d, p()),
            Cube(l, t, r, d, p(), h(), tp()), Cylinder(l, t, r, d, p(), h()), Cone(l, t, r, d, p(), h()),
            Sphere(l, t, 40f * s, p(), h(), tp()), ArrowLine(l, t, r, d, 20f * s, 10f * s, p(4f)),
            Picture(if (s == 1f) picture() else picture().resizeTo((40 * s).toInt(), (30 * s).toInt()), r, t)
        ).forEach { push(it) }
        // Two newPage calls leave page 2 empty and put the remaining objects on page 3.
        newPage(); newPage()
        listOf(TextLayout(l, t, (200 * s).toInt(), "Hello\nworld", tp(), Layout.Alignment.ALIGN_CENTER), Text("abc", r, d, tp()),
            RegularPolygon(l, t, r, d, 5, p()), Arc(l, t, r, d, 30f, 200f, p()), RoundRectangle(l, t, r, d, 8f * s, 6f * s, p()),
            FiveStar(l, t, r, d, p()), AdvancedArrow(l, t, r, d, 20f * s, 10f * s, ArrowType.ROUND_HV, 15f * s, -12f * s, p()),
            // axis and sine graph keep the stroke they were saved with
            Axis(l, t, r, d, p(0f)), SineGraph(l, d, r, t, .5f, p(0f)), Pyramid(l, t, r, d, 4, p(), h(), tp()), Prism(l, t, r, d, 5, p(), h(), tp())
        ).forEach { push(it) }
    }

    // A file's objects: what follows the tag, version, width, height and the icon.
    private fun records(file: File) = file.readBytes().let { it.copyOfRange(33 + it.copyOfRange(29, 33).int, it.size) }

    @Test
    fun everyTypeComesBackOnItsPageScaledToTheScreenWhenHandedOver() {
        start()
        document(1f, 0f, 0f)
        val file = saved("all.tb")
        DrawingLibrary.newDocument()
        DrawingLibrary.load(activity, TBFile(file).bufferedInputStream)
        // Loading a saved file and saving it again must reproduce its object records byte for
        // byte.
        assertArrayEquals(records(file), records(saved("again.tb")))

        // handed over at launch, made on a screen half as wide, a quarter as high: twice as big, centred
        val screen = Config.getScreenSize()
        // Example: on a 1024x768 screen, w=512 and h=192. The scale is the smaller of 1024/512 and
        // 768/192, so 2, which draws the content 1024x384 and shifts it down by (768-384)/2 = 192.
        val (w, h) = screen.width() / 2 to screen.height() / 4
        // Overwrites the width and height fields that follow the tag and version, so the file
        // claims to come from that smaller screen.
        val bytes = file.readBytes().also { w.byteArray.copyInto(it, 21); h.byteArray.copyInto(it, 25) }
        start(view(tmp("small.tb", bytes)))
        asks(R.string.want_to_load)
        // The load question for a handed-over file also shows the file's icon.
        assertTrue(b.confirmationImage.visible)
        activity.answer(R.string.yes)
        val loaded = records(saved("scaled.tb"))
        document(2f, (screen.width() - w * 2f) / 2, (screen.height() - h * 2f) / 2)
        assertArrayEquals(records(saved("expected.tb")), loaded)
    }

    @Test
    fun filesThatAreNotBoardsOrAreNewerAreTurnedAway() {
        start()
        stroke()
        val good = saved("good.tb").readBytes()
        val other = tmp("notes.txt", "just some text".toByteArray())
        // Overwrites the version field, and the app reports such a file as newer than it reads.
        val newer = tmp("newer.tb", good.copyOf().also { 57.byteArray.copyInto(it, 17) })
        // newIntent hands each file to the running activity as a new VIEW intent, and each case
        // leaves its own toast.
        controller.newIntent(view(other))
        said(R.string.file_not_supported)
        controller.newIntent(view(newer))
        said(R.string.file_is_newer)
        controller.newIntent(view(File(activity.cacheDir, "missing.tb")))
        said(R.string.error_load_file)
        // the list leaves out what it cannot open
        val dir = DrawingLibrary.rootDir
        // Only the text file and the newer file are left in rootDir, so the list finds nothing it
        // can open.
        File(dir, "good.tb").delete()
        other.copyTo(File(dir, "notes.tb"))
        newer.copyTo(File(dir, "newer.tb"))
        b.openButtonView.tap()
        said(R.string.no_tb_files)
    }
}
