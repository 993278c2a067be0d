/*
 * Represents an axis-aligned rectangle with an optional helper diagonal. draw delegates to
 * Canvas.rectangle, while startAnim splits the shape into separate Line parts. saveTo and
 * createFrom share one binary layout apart from the type byte, so their field order must stay in
 * step.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint

import com.dalvalor.teachingboard.FullscreenActivity

import java.io.BufferedInputStream
import java.io.FileOutputStream

class Rectangle(val startX: Float, val startY: Float, val endX: Float, val endY: Float, val paint: Paint, private val paintHelper: Paint?) : CompositeObject() {

    override fun draw(canvas: Canvas) {
        canvas.rectangle(startX, startY, endX, endY, paint, paintHelper)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.RECTANGLE.ordinal.toByte()))
        file.writeFloat(startX)
        file.writeFloat(startY)
        file.writeFloat(endX)
        file.writeFloat(endY)
        file.write(paint.byteArray)
        // The helper paint can be null, so it is written with generateByteArray and read back by
        // readNullablePaint.
        file.write(generateByteArray(paintHelper))
    }

    override fun startAnim() {
        arrayObject = (
                if (paintHelper == null) {
                    // The four edges form one continuous loop that starts and ends at (startX,
                    // startY); when a helper paint exists, the start-to-end diagonal is added
                    // last.
                    arrayOf(
                            Line(startX, startY, startX, endY, paint),
                            Line(startX,endY,endX,endY, paint),
                            Line(endX,endY,endX,startY, paint),
                            Line(endX,startY,startX,startY, paint)
                    )
                } else {
                    arrayOf(
                            Line(startX, startY, startX, endY, paint),
                            Line(startX,endY,endX,endY, paint),
                            Line(endX,endY,endX,startY, paint),
                            Line(endX,startY,startX,startY, paint),
                            Line(startX,startY,endX,endY, paintHelper)
                    )
                }
        )
        super.startAnim()
    }

    companion object {
        /**
         * Positions are scaled by rv and shifted by dx/dy, and stroke widths scale by rv. A helper
         * paint that was saved as absent stays null.
         */
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream, rv: Float, dx: Float, dy: Float): Rectangle {
            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val endX = bIS.readFloat() * rv + dx
            val endY = bIS.readFloat() * rv + dy
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint).apply { strokeWidth *= rv }
            val paintHelper = bIS.readNullablePaint(context.drawingCanvasView.defaultPaint)?.apply { strokeWidth *= rv }
            return Rectangle(startX, startY, endX, endY, paint, paintHelper)
        }
    }
}
