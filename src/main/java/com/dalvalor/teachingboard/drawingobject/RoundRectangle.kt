/*
 * Holds a rounded rectangle with corner radii rx and ry, drawn whole through Canvas.drawRoundRect
 * or rebuilt by startAnim as four edges and four corner arcs for the animation inherited from
 * CompositeObject. saveTo writes a type byte, six floats and the paint bytes, and createFrom reads
 * them back in that order after the type byte.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream

class RoundRectangle(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val rx: Float,
    val ry: Float,
    val paint: Paint
) : CompositeObject() {
    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.ROUND_RECTANGLE.ordinal.toByte()))
        file.writeFloat(left)
        file.writeFloat(top)
        file.writeFloat(right)
        file.writeFloat(bottom)
        file.writeFloat(rx)
        file.writeFloat(ry)
        file.write(paint.byteArray)
    }

    override fun startAnim() {
        // Each segment starts where the previous one ends; e.g. left 0, top 0, right 100, bottom
        // 50, rx 10, ry 5 give a top line from x 10 to 90, an arc in the box (80,0)-(100,10), then
        // a right line from y 5 to 45.
        arrayObject = (
            arrayOf(
                //top
                Line(left+rx, top, right-rx, top, paint),
                //right top corner
                Arc(right-2*rx, top, right, top+2*ry, 270f, 90f, paint),
                //right
                Line(right, top+ry, right, bottom-ry, paint),
                //right bottom corner
                Arc(right-2*rx, bottom-2*ry, right, bottom, 0f, 90f, paint),
                //bottom
                Line(right-rx, bottom, left+rx, bottom, paint),
                //bottom left corner
                Arc(left, bottom-2*ry, left+2*rx, bottom, 90f, 90f, paint),
                //left
                Line(left, bottom-ry, left, top+ry, paint),
                //left top corner
                Arc(left, top, left+2*rx, top+2*ry, 180f, 90f, paint)
            )
        )
        super.startAnim()
    }

    companion object {
        fun createFrom(
            context: FullscreenActivity,
            bIS: BufferedInputStream,
            rv: Float,
            dx: Float,
            dy: Float
        ): RoundRectangle {
            val left = (bIS.readFloat() * rv + dx)
            val top = (bIS.readFloat() * rv + dy)
            val right = (bIS.readFloat() * rv + dx)
            val bottom = (bIS.readFloat() * rv + dy)
            // Radii are lengths, so they are scaled by rv but not shifted by dx/dy.
            val rx = (bIS.readFloat() * rv)
            val ry = (bIS.readFloat() * rv)
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paint.strokeWidth*=rv
            return RoundRectangle(left, top, right, bottom, rx, ry, paint)
        }
    }
}
