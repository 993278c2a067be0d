/*
 * Models a sphere as a circle with a flattened equator ellipse, drawing the ellipse's lower half
 * with paint and its upper half with paintHelper. draw hands everything to Canvas.sphere, while
 * startAnim rebuilds the shape as child Circle and Arc objects for CompositeObject to animate.
 * saveTo and createFrom are a round trip over the same field order, with createFrom rescaling by
 * rv and shifting by dx, dy.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint

import com.dalvalor.teachingboard.FullscreenActivity

import java.io.BufferedInputStream
import java.io.FileOutputStream

class Sphere(
    val cX: Float,
    val cY: Float,
    val radius: Float,
    val paint: Paint,
    val paintHelper: Paint,
    val paintText: TextPaint? = null
) : CompositeObject() {
    override fun draw(canvas: Canvas) {
        canvas.sphere(cX, cY, radius, paint, paintHelper, paintText)
    }

    override fun saveTo(file: FileOutputStream) {
        // The type byte comes first, but createFrom does not read it, so the stream must already
        // be past that byte when createFrom is called.
        file.write(byteArrayOf(DrawingType.SPHERE.ordinal.toByte()))
        file.writeFloat(cX)
        file.writeFloat(cY)
        file.writeFloat(radius)
        file.write(paint.byteArray)
        file.write(paintHelper.byteArray)
        file.write(generateByteArray(paintText))
    }

    override fun startAnim() {
        // Both branches build the same three parts from the current fields. They differ only in
        // the Circle's last argument, which is null when there is no text paint and paintHelper
        // otherwise.
        arrayObject = if (paintText == null) {
            arrayOf(
                Circle(cX, cY, cX + radius, cY, paint, null),
                Arc(
                    cX - radius,
                    cY - radius / 4,
                    cX + radius,
                    cY + radius / 4,
                    0f,
                    180f,
                    paint
                ),
                Arc(
                    cX - radius,
                    cY - radius / 4,
                    cX + radius,
                    cY + radius / 4,
                    180f,
                    180f,
                    paintHelper
                )
            )
        } else {
            arrayOf(
                Circle(cX, cY, cX + radius, cY, paint, paintHelper), Arc(
                    cX - radius,
                    cY - radius / 4,
                    cX + radius,
                    cY + radius / 4,
                    0f,
                    180f,
                    paint
                ),
                Arc(
                    cX - radius,
                    cY - radius / 4,
                    cX + radius,
                    cY + radius / 4,
                    180f,
                    180f,
                    paintHelper
                )
            )
        }
        super.startAnim()
    }

    companion object {
        fun createFrom(
            context: FullscreenActivity,
            bIS: BufferedInputStream,
            rv: Float,
            dx: Float,
            dy: Float
        ): Sphere {
            // Positions are scaled and then shifted, while the radius is only scaled: with rv 0.5
            // and dx 10, a stored cX of 100 becomes 60 and a radius of 40 becomes 20.
            return Sphere(
                bIS.readFloat() * rv + dx,
                bIS.readFloat() * rv + dy,
                bIS.readFloat() * rv,
                bIS.readPaint(context.drawingCanvasView.defaultPaint).apply {
                    strokeWidth *= rv
                },
                bIS.readPaint(context.drawingCanvasView.defaultPaint).apply {
                    strokeWidth *= rv
                },
                bIS.readNullableTextPaint(context.drawingCanvasView.defaultTextPaint)?.apply {
                    textSize *= rv
                }
            )
        }

    }
}
