/*
 * Holds a right triangle whose corners are the start point, the end point and (startX, endY), with
 * the right angle at that last corner. draw paints it through Canvas.rightTriangle, while
 * startAnim rebuilds it as five Line segments for the animation inherited from CompositeObject.
 * saveTo and createFrom share one order after the type byte: four coordinates, then the paint
 * bytes.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream
import kotlin.math.absoluteValue
import kotlin.math.min

class RightTriangle(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val paint: Paint
) : CompositeObject() {
    override fun draw(canvas: Canvas) {
        canvas.rightTriangle(startX, startY, endX, endY, paint)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.RIGHT_TRIANGLE.ordinal.toByte()))
        file.writeFloat(startX)
        file.writeFloat(startY)
        file.writeFloat(endX)
        file.writeFloat(endY)
        file.write(paint.byteArray)
    }

    override fun startAnim() {
        // The mark side is one eighth of the shorter leg, and the signs put it inside the
        // triangle; e.g. start (0,0) and end (80,40) give base 5 and mark lines from (0,35) to
        // (5,35) to (5,40).
        val base = min((endX - startX).absoluteValue, (endY - startY).absoluteValue)/8f
        val x = if(endX > startX) base else -base
        val y = if(endY > startY) base else -base
        arrayObject = (arrayOf(
            Line(startX, startY, startX, endY, paint),
            Line(startX, endY, endX, endY, paint),
            Line(endX, endY, startX, startY, paint),
            //right angle mark
            Line(startX, endY-y, startX+x, endY-y, paint),
            Line(startX+x, endY-y, startX+x, endY, paint),
        ))
        super.startAnim()
    }

    companion object {
        fun createFrom(
            context: FullscreenActivity,
            bIS: BufferedInputStream,
            rv: Float,
            dx: Float,
            dy: Float
        ): RightTriangle {
            val startX = (bIS.readFloat() * rv + dx)
            val startY = (bIS.readFloat() * rv + dy)
            val endX = (bIS.readFloat() * rv + dx)
            val endY = (bIS.readFloat() * rv + dy)
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paint.strokeWidth*=rv
            return RightTriangle(startX, startY, endX, endY, paint)
        }
    }
}
