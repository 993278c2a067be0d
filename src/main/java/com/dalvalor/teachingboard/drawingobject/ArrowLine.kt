/*
 * Holds a straight arrow with its head length and width as a composite drawing object. createFrom
 * and saveTo use the same seven fields after a type byte. draw paints the full arrow through
 * arrowLine, and startAnim hands the animation to a single Line over the shaft.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream

class ArrowLine(private val startX: Float,
                private val startY: Float,
                private val stopX: Float,
                private val stopY: Float,
                private val length: Float,
                private val width: Float,
                private val paint: Paint) : CompositeObject() {
    companion object {
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream,
                       rv: Float, dx: Float, dy: Float): ArrowLine {
            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val stopX = bIS.readFloat() * rv + dx
            val stopY = bIS.readFloat() * rv + dy
            // Head length and width are sizes, so they are scaled by rv but not shifted by dx or
            // dy.
            val length = bIS.readFloat() * rv
            val width = bIS.readFloat() * rv
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paint.strokeWidth *= rv
            return ArrowLine(startX, startY, stopX, stopY, length, width, paint)
        }
    }

    override fun draw(canvas: Canvas) =
            canvas.arrowLine(startX, startY, stopX, stopY, length, width, paint)

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.ARROW_LINE.ordinal.toByte()))
        file.write(startX.byteArray)
        file.write(startY.byteArray)
        file.write(stopX.byteArray)
        file.write(stopY.byteArray)
        file.write(length.byteArray)
        file.write(width.byteArray)
        file.write(paint.byteArray)
    }

    override fun startAnim() {
        // Only the shaft from start to stop goes into arrayObject, so the head is not among the
        // animated objects.
        arrayObject = arrayOf(Line(startX, startY, stopX, stopY, paint))
        super.startAnim()
    }
}
