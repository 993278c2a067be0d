/*
 * Holds a pair of axes as a composite drawing object, with the corner at (startX, endY). The x
 * arrow runs to endX and the y arrow to startY. Head length and width are five and three times the
 * stroke width, so they are not stored. saveTo writes only the corners and paint, in the order
 * createFrom reads them.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream

class Axis(private val startX: Float,
           private val startY: Float,
           private val endX: Float,
           private val endY: Float,
           private val paint: Paint) : CompositeObject() {
    companion object {
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream,
                       rv: Float, dx: Float, dy: Float): Axis {
            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val endX = bIS.readFloat() * rv + dx
            val endY = bIS.readFloat() * rv + dy
            // Scaling the stroke width here also scales the head sizes derived from it.
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint).apply { strokeWidth *= rv }
            return Axis(startX, startY, endX, endY, paint)
        }
    }

    override fun draw(canvas: Canvas) =
            canvas.drawAxis(startX, startY, endX, endY, paint)

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.AXIS.ordinal.toByte()))
        file.write(startX.byteArray)
        file.write(startY.byteArray)
        file.write(endX.byteArray)
        file.write(endY.byteArray)
        file.write(paint.byteArray)
    }

    override fun startAnim() {
        // The two children repeat the geometry of drawAxis, so the animation ends on the same
        // picture as draw.
        arrayObject = arrayOf(ArrowLine(startX, endY, endX, endY, paint.strokeWidth * 5, paint.strokeWidth * 3, paint),
                ArrowLine(startX, endY, startX, startY, paint.strokeWidth * 5, paint.strokeWidth * 3, paint))
        super.startAnim()
    }
}
