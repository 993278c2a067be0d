/*
 * Keeps the board's pages of drawing objects with per-page undo state, replays them step by step,
 * and reads and writes them in the board file format. drawingObjects is the same list as the
 * active page's data, so edits land on that page directly. The undo count, however, lives here: it
 * must be copied out with saveObjectData before activePage changes and read back with
 * loadObjectData afterwards. Undone objects stay at the list's tail, counted by undoSize, until
 * push drops them.
 */
package com.dalvalor.teachingboard

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import com.dalvalor.teachingboard.drawingobject.AdvancedArrow
import com.dalvalor.teachingboard.drawingobject.Arc
import com.dalvalor.teachingboard.drawingobject.ArrowLine
import com.dalvalor.teachingboard.drawingobject.Axis
import com.dalvalor.teachingboard.drawingobject.Calligraphy
import com.dalvalor.teachingboard.drawingobject.Circle
import com.dalvalor.teachingboard.drawingobject.Cone
import com.dalvalor.teachingboard.drawingobject.Cube
import com.dalvalor.teachingboard.drawingobject.Cylinder
import com.dalvalor.teachingboard.drawingobject.DrawingObject
import com.dalvalor.teachingboard.drawingobject.DrawingType
import com.dalvalor.teachingboard.drawingobject.FiveStar
import com.dalvalor.teachingboard.drawingobject.FreeStroke
import com.dalvalor.teachingboard.drawingobject.IsoscelesTriangle
import com.dalvalor.teachingboard.drawingobject.Line
import com.dalvalor.teachingboard.drawingobject.Oval
import com.dalvalor.teachingboard.drawingobject.Picture
import com.dalvalor.teachingboard.drawingobject.Prism
import com.dalvalor.teachingboard.drawingobject.Pyramid
import com.dalvalor.teachingboard.drawingobject.Rectangle
import com.dalvalor.teachingboard.drawingobject.RegularPolygon
import com.dalvalor.teachingboard.drawingobject.RightTriangle
import com.dalvalor.teachingboard.drawingobject.RoundRectangle
import com.dalvalor.teachingboard.drawingobject.SineGraph
import com.dalvalor.teachingboard.drawingobject.Sphere
import com.dalvalor.teachingboard.drawingobject.TBFile
import com.dalvalor.teachingboard.drawingobject.TBFileVersion
import com.dalvalor.teachingboard.drawingobject.Text
import com.dalvalor.teachingboard.drawingobject.TextLayout
import com.dalvalor.teachingboard.drawingobject.byteArray
import com.dalvalor.teachingboard.drawingobject.initialTBFile
import com.dalvalor.teachingboard.drawingobject.writeInt
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedList
import kotlin.math.round

/**
 * Rounds to the nearest multiple of number: 17f.snap(5f) = round(3.4) * 5 = 15. kotlin.math.round
 * sends ties to the even integer, so 12.5f.snap(5f) gives 10.
 */
fun Float.snap(number: Float) :Float {
    return (round(this / number) * number)
}

object DrawingLibrary {
    /**
     * Index into pages of the page being shown and edited; it is 0-based, while activePageNumber
     * is 1-based.
     */
    private var activePage = 0

    private var drawingObjects = ArrayList<DrawingObject>()

    /**
     * Starts with one page that wraps the initial drawingObjects list, so pages is not empty at
     * startup.
     */
    private val pages: LinkedList<Page> = LinkedList<Page>().also { it.add(Page(drawingObjects, 0)) }

    fun newDocument() {
        // Clears the existing list in place and wraps it again, so the single remaining page still
        // shares its list with drawingObjects.
        drawingObjects.clear()
        activePage = 0
        pages.clear()
        pages.add(Page(drawingObjects, 0))
        undoSize = 0
    }

    /**
     * A new page gets a fresh list and becomes drawingObjects. The previous page keeps its own
     * list and undoSize.
     */
    fun newPage(active_page: Boolean = false) {
        // Stores the departing page's undo count before undoSize is reset for the new page.
        saveObjectData()
        drawingObjects = ArrayList()
        undoSize = 0
        // With active_page, the new page is inserted at the current index and the old page moves
        // one place later, so activePage already points at the new page. Otherwise the page is
        // appended and activePage jumps to the end.
        if (active_page) {
            pages.add(activePage, Page(drawingObjects, 0))
        } else {
            pages.add(Page(drawingObjects, 0))
            activePage = pages.size - 1
        }
    }

    fun moveBackward():Boolean {
        // Swaps the active page with the one before it and follows it, so the same page stays
        // active and drawingObjects needs no reload. For example, pages A,B,C with B active become
        // B,A,C with activePage 0.
        if (activePage > 0) {
            val temp = pages[activePage]
            pages[activePage] = pages[activePage - 1]
            activePage--
            pages[activePage] = temp
            return true
        }
        return false
    }
    fun moveForward():Boolean{
        // Mirror of moveBackward; returns false on the last page.
        if (activePage < pages.size - 1) {
            val temp = pages[activePage]
            pages[activePage] = pages[activePage + 1]
            activePage++
            pages[activePage] = temp
        } else {
            return false
        }
        return true
    }

    fun duplicate():Boolean {
        var flag = false
        if (objectCount() > 0) {
            // Copies only the visible objects into a new list that holds the same object
            // references, so the copy starts with no redo history.
            val newHalaman = ArrayList<DrawingObject>().apply { drawingObjects.dropLast(undoSize).forEach { this.add(it) } }
            saveObjectData()
            // Inserting at activePage puts the copy at the current index and the original right
            // after it; loadObjectData then makes the copy active with undoSize 0.
            pages.add(activePage, Page(newHalaman, 0))
            loadObjectData()
            flag = true
        }
        return flag
    }
    val activePageNumber
    get() = activePage +1

    val pageCount
        get() = pages.size

    fun goToPreviousPage():Boolean {
        if (activePage > 0) {
            saveObjectData()
            activePage--
            loadObjectData()
            return true
        }
        return false
    }

    private fun saveObjectData() {
        pages[activePage].undoSize = undoSize
    }

    private fun loadObjectData() {
        val p = pages[activePage]
        drawingObjects = p.data
        undoSize = p.undoSize
    }

    fun goToNextPage():Boolean {
        if (activePage + 1 < pages.size) {
            saveObjectData()
            activePage++
            loadObjectData()
        } else {
            return false
        }
        return true
    }

    fun goToFirstPage():Boolean {
        if (activePage > 0) {
            saveObjectData()
            activePage = 0
            loadObjectData()
            return true
        }
        return false
    }

    fun goToLastPage():Boolean {
        if (activePage + 1 < pages.size) {
            saveObjectData()
            activePage = pages.size - 1
            loadObjectData()
        } else {
            return false
        }
        return true
    }

    fun removeActivePage():Boolean {
        if (pages.size > 1) {
            // No saveObjectData is needed here, because the active page is being discarded.
            pages.removeAt(activePage)
            // Removing the last page leaves activePage past the end, so it steps back one.
            // Otherwise, the next page slides into the same index.
            if(activePage >= pages.size) activePage--
            loadObjectData()
        } else {
            return false
        }
        return true
    }

    /**
     * Number of undone objects at the tail of drawingObjects. They are not drawn, can be restored
     * by redo, and are dropped by the next push.
     */
    private var undoSize = 0

    fun push(drawingObject: DrawingObject) {
        // selama sisa undoSize>0
        // hapus objek terakhir pada drawingObjects
        // dan undoSize dikurangi 1
        while (undoSize > 0 && drawingObjects.size > 0) {
            drawingObjects.removeAt(drawingObjects.size - 1)
            undoSize--
        }
        // Covers the case where the list became empty before undoSize reached zero.
        undoSize = 0
        drawingObjects.add(drawingObject)
    }

    fun draw(canvas: Canvas) {
        // Objects are drawn in list order, so later ones paint over earlier ones.
        drawingObjects.dropLast(undoSize).forEach {
            it.draw(canvas)
        }
    }

    fun undo() {
        if (undoAble()) undoSize++
    }

    /**
     * Undo stops once every object is hidden.
     */
    fun undoAble() = undoSize < drawingObjects.size

    fun drawLast(canvas: Canvas) {
        // Draws only the newest visible object, so redo can paint the restored object on top of
        // the existing canvas instead of redrawing everything.
        val obj = drawingObjects.dropLast(undoSize)
        if (obj.isNotEmpty()) {
            obj.last().draw(canvas)
        }
    }

    fun redo(canvas: Canvas) {
        if (redoAble()) {
            undoSize--
            drawLast(canvas)
        }
    }

    fun redoAble() = undoSize > 0
    fun objectCount() = drawingObjects.size - undoSize
    fun clear() {
        // Empties the shared list in place, so the active page itself becomes empty while other
        // pages are untouched.
        drawingObjects.clear()
        undoSize = 0
    }

    /**
     * Position of the object currently animating, counted among the visible objects.
     */
    var indexAnim = 0
    fun startAnim() {
        indexAnim = 0
        // With no visible objects, the replay is already over.
        if (animIsEnd()) return
        drawingObjects[indexAnim].startAnim()
    }

    fun drawAnimRest(canvas: Canvas) {
        // Draws, without animation, every visible object not yet finished, including the one in
        // progress.
        drawingObjects.dropLast(undoSize).drop(indexAnim).forEach {
            it.draw(canvas)
        }
        // Set to the full list size, which is at least the visible count, so animIsEnd holds
        // afterwards.
        indexAnim = drawingObjects.size
    }

    fun saveProgress() {
        if (!animIsEnd()) drawingObjects[indexAnim].saveProgress()
    }

    fun restoreProgress() {
        if (!animIsEnd()) drawingObjects[indexAnim].restoreProgress()
    }

    fun drawAnim(canvas: Canvas, temp: Canvas) {
        // Advances the replay by one step per call.
        if (animIsEnd()) return
        // menghapus temp dengan warna kosong
        temp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val obj = drawingObjects[indexAnim]
        // A finished object is drawn in full onto canvas before the next one starts, so each
        // object reaches the permanent canvas exactly once.
        if (obj.animIsEnd()) {
            obj.draw(canvas)
            indexAnim++
            if (!animIsEnd()) drawingObjects[indexAnim].startAnim()
        } else {
            // FreeStroke frames are drawn onto canvas and kept there, while every other object's
            // frame goes to temp, which has just been cleared.
            obj.drawAnim(if (obj is FreeStroke) canvas else temp)
        }
    }

    /**
     * Compares against the visible count, so undone objects are never replayed.
     */
    fun animIsEnd() = indexAnim >= (drawingObjects.size - undoSize)

    /**
     * lateinit: setDir must run before listFile or saveToExternal.
     */
    lateinit var rootDir: File
    fun setDir(context: FullscreenActivity) {
        val baseDir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.filesDir
        } else {
            Environment.getExternalStorageDirectory()
        }
        // rootDir is placed under the app's filesDir on every SDK level; mkdirs leaves an existing
        // directory as it is.
        rootDir = File(context.filesDir, "TeachingBoard")
        rootDir.mkdirs()
        Logme(baseDir.list()?.size.toString())
    }

    @Throws(IOException::class)
    fun initialize(fOut: FileOutputStream) {
        // Writes the file header: the initial marker bytes followed by the format version.
        fOut.write(initialTBFile.toByteArray())
        fOut.writeInt(TBFileVersion)
    }

    fun listFile(): List<TBFile>? {
        Logme("Daftar File")
        // listFiles yields null when rootDir is not a readable directory, and the whole result is
        // then null.
        val result = rootDir.listFiles()?.filter { it.isFile && it.name.endsWith(".tb") }
            ?.map { TBFile(it) }
            ?.filter {
                // Files whose format version is newer than the one this build writes are left out.
                it.isTBFile && it.version <= TBFileVersion
            }
        result?.forEach {
            Logme(it.file!!.name
                .nL("size     : ${it.width} x ${it.height}")
                .nL("icon Size: ${it.iconSize}")
                .nL("Initial  : ${it.initString}"))
        }
        return result?.sortedByDescending { it.file!!.name }
    }

    fun load(context: FullscreenActivity, bIS: BufferedInputStream, resizingValue: Float = 1F, dx: Float = 0F, dy: Float = 0F) {
        // All current pages are dropped first, and reading starts into one empty page.
        pages.clear()
        val data = ArrayList<DrawingObject>()
        pages.add(Page(data, 0))
        while (bIS.available() > 0) {
            // Each object begins with its DrawingType ordinal. The matching createFrom receives
            // the scale and offset, and the loop then reads the next type byte from wherever that
            // call left the stream, which makes the DrawingType order part of the file format.
            val sign = bIS.read()
            when(sign){
                DrawingType.TEXT_LAYOUT.ordinal -> pages.last().data.add(
                    TextLayout.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.RECTANGLE.ordinal -> pages.last().data.add(
                    Rectangle.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.ROUND_RECTANGLE.ordinal -> pages.last().data.add(
                    RoundRectangle.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.ARC.ordinal -> pages.last().data.add(
                    Arc.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.ARROW_LINE.ordinal -> pages.last().data.add(
                    ArrowLine.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.ADVANCED_ARROW.ordinal -> pages.last().data.add(
                    AdvancedArrow.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.CALLIGRAPHY.ordinal -> pages.last().data.add(
                    Calligraphy.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.CIRCLE.ordinal -> pages.last().data.add(
                    Circle.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.CONE.ordinal -> pages.last().data.add(
                    Cone.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.CUBE.ordinal -> pages.last().data.add(
                    Cube.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.CYLINDER.ordinal -> pages.last().data.add(
                    Cylinder.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.FREE_STROKE.ordinal -> pages.last().data.add(
                    FreeStroke.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.ISOSCELES_TRIANGLE.ordinal -> pages.last().data.add(
                    IsoscelesTriangle.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.LINE.ordinal -> pages.last().data.add(
                    Line.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.OVAL.ordinal -> pages.last().data.add(
                    Oval.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.PICTURE.ordinal -> pages.last().data.add(
                    Picture.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.POLYGON.ordinal -> pages.last().data.add(
                    RegularPolygon.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.PYRAMID.ordinal -> pages.last().data.add(
                    Pyramid.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.PRISM.ordinal -> pages.last().data.add(
                    Prism.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.FIVE_STAR.ordinal -> pages.last().data.add(
                    FiveStar.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.RIGHT_TRIANGLE.ordinal -> pages.last().data.add(
                    RightTriangle.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.SPHERE.ordinal -> pages.last().data.add(
                    Sphere.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.TEXT.ordinal -> pages.last().data.add(
                    Text.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.AXIS.ordinal -> pages.last().data.add(
                    Axis.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                DrawingType.SINE_GRAPH.ordinal -> pages.last().data.add(
                    SineGraph.createFrom(
                        context,
                        bIS,
                        resizingValue,
                        dx,
                        dy
                    )
                )
                // 127 closes a page. A new page opens only when more than one byte remains, so the
                // final separator does not leave an empty trailing page.
                127 -> {
                    if (bIS.available() > 1) pages.add(Page(ArrayList(), 0))
                    Logme("Halaman Baru")
                }
                else -> {
                    // An unknown type byte skips the rest of the stream, which ends the load with
                    // the objects read so far.
                    val avail = bIS.available()
                    Logme("Available $avail")
                    bIS.skip(avail.toLong())
                }
            }
        }
        // The first page becomes active with no undo history, and the view is refreshed to show
        // it.
        drawingObjects = pages.first().data
        activePage = 0
        undoSize = 0
        context.drawingCanvasView.updatePageCanvas()
        context.updatePage()
    }

    @Throws(IOException::class)
    fun saveToOutputStream(context: FullscreenActivity, fOut: FileOutputStream) {
        // Layout: header, pixel width and height, icon length and icon bytes, then the page data.
        initialize(fOut)
        // simpan ukuran asli gambar dalam pixel
        val mainBitmap = context.drawingCanvasView.mainBitmap
        fOut.write(mainBitmap.width.byteArray)
        fOut.write(mainBitmap.height.byteArray)
        Logme("Size: ${mainBitmap.width} x ${mainBitmap.height}")

        // buat icon bitmap
        val bmpIcon = context.drawingCanvasView.mainBitmap.proportionalResize(512, 512)
        // The icon fits within 512x512 with its aspect ratio kept; a smaller main bitmap is stored
        // at its own size.
        val byte = bmpIcon.byteArray
        // simpan ukuran icon dalam byte
        fOut.write(byte.size.byteArray)
        fOut.write(byte) // sejumlah ukuran icon
        Logme("Icon Size: ${byte.size}")

        // Stores the live undoSize in the active page, so its undone objects are skipped like
        // those of the other pages.
        saveObjectData()
        // Undone objects are not written, so a reloaded file has no redo history.
        for( i in 0 until pages.size){
            // menyimpan obyek pada list drawingObject
            pages[i].data.dropLast(pages[i].undoSize).forEach {
                it.saveTo(fOut)
            }
            // pemisah halaman
            fOut.write(127)
        }
        fOut.flush()
        // The stream is closed here, so callers must not write to it afterwards.
        fOut.close()
    }

    fun saveToExternal(context: FullscreenActivity, filename: String): String? {
        try {
            val file = File(rootDir.absolutePath, filename)
            file.setWritable(true)
            Logme(if(file.canWrite()) "File bisa ditulisi" else "File tidak bisa ditulisi")
            saveToOutputStream(context, FileOutputStream(file))
            // Registers the file with the media scanner; the completion callback ignores its
            // results.
            MediaScannerConnection.scanFile(context, arrayOf(file.toString()), null) { _, _ -> }
        } catch (e: Exception) {
            // Any failure while opening or writing is shown to the user and returned as null;
            // success returns the given filename.
            context.showInformation(e.message!!)
            return null
        }
        return filename
    }
}

/**
 * Per-page state: the page's object list, including undone objects, and its undone count as of the
 * last time the page was left.
 */
class Page(var data: ArrayList<DrawingObject>, var undoSize: Int)
