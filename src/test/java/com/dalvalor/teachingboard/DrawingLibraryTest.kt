/*
 * Drives DrawingLibrary's pages and undo/redo directly, with no activity. Every test starts from
 * newDocument, pushes plain Lines and reads counts and page numbers back. The small canvas is
 * there only because redo takes one.
 */
package com.dalvalor.teachingboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.drawingobject.Line
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawingLibraryTest {
    private val canvas = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))

    private fun line() = Line(0f, 0f, 5f, 5f, Paint())

    @Before
    fun newDocument() = DrawingLibrary.newDocument()

    @Test
    fun pagesKeepTheirObjectsAndUndo() = with(DrawingLibrary) {
        // Two pushes and one undo leave one line and one redoable. The new page 2 starts empty,
        // and after going back, redo still restores page 1's line, so undo history stays with its
        // page.
        push(line()); push(line())
        undo()
        assertEquals(1, objectCount())
        newPage()
        assertEquals(2 to 2, activePageNumber to pageCount)
        assertEquals(0, objectCount())
        push(line())
        goToPreviousPage()
        assertEquals(1, objectCount())
        redo(canvas)
        assertEquals(2, objectCount())
        assertFalse(redoAble())
        // a push after undo drops the undone object for good
        undo(); push(line())
        assertEquals(2, objectCount())
        assertFalse(redoAble())
    }

    @Test
    fun duplicateMoveAndRemovePages() = with(DrawingLibrary) {
        // On a single empty page duplicate returns false. After duplicating page 2, the active
        // page keeps number 2 of 3 and takes the next push, while the page after it keeps the two
        // copied lines.
        assertFalse(duplicate())
        push(line())
        newPage()
        push(line()); push(line())
        assertTrue(duplicate())
        assertEquals(2 to 3, activePageNumber to pageCount)
        push(line())
        assertEquals(3, objectCount())
        goToNextPage()
        assertEquals(2, objectCount())
        // moveBackward swaps the active page 3, which has two lines, with page 2, and the active
        // number follows it; on page 1 it returns false.
        assertTrue(moveBackward())
        assertEquals(2, activePageNumber)
        goToFirstPage()
        assertEquals(1, objectCount())
        assertFalse(moveBackward())
        // Removing page 1 makes the former page 2, with two lines, the active page 1. The last
        // page can be removed too, but the one page left cannot.
        assertTrue(removeActivePage())
        assertEquals(1 to 2, activePageNumber to pageCount)
        assertEquals(2, objectCount())
        goToLastPage()
        assertTrue(removeActivePage())
        assertFalse(removeActivePage())
        assertEquals(1 to 1, activePageNumber to pageCount)
    }
}
