/*
 * Models a cylinder made of a top ellipse, two vertical sides and the front half of a bottom
 * ellipse, with an optional second paint for the bottom ellipse's back half. draw renders the
 * whole shape at once through Canvas.cylinder. startAnim splits the same geometry into separate
 * Oval, Line and Arc parts, then hands on to the parent's startAnim. saveTo and createFrom share
 * one field order, so they must change together.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream

class Cylinder(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val paint: Paint,
    private val paintHelper: Paint? = null
) : CompositeObject() {
    override fun draw(canvas: Canvas) {
        canvas.cylinder(startX, startY, endX, endY, paint, paintHelper)
    }

    /**
     * Writes the type byte, four floats, the 9-byte main paint, then a presence flag and the
     * helper paint; createFrom reads the same order after the type byte.
     */
    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.CYLINDER.ordinal.toByte()))
        file.writeFloat(startX)
        file.writeFloat(startY)
        file.writeFloat(endX)
        file.writeFloat(endY)
        file.write(paint.byteArray)
        file.write(generateByteArray(paintHelper))
    }

    override fun startAnim() {
        // Each end ellipse's half-height is an eighth of the width: startX 0 and endX 160 give 20,
        // so the top oval spans startY-20 to startY+20.
        val height = (endX - startX) / 8
        arrayObject = if (paintHelper == null) {
            arrayOf(
                Oval(startX, startY - height, endX, startY + height, paint),
                Line(startX, startY, startX, endY, paint),
                Line(endX, startY, endX, endY, paint),
                Arc(startX, endY - height, endX, endY + height, 0f, 180f, paint)
            )
        } else {
            arrayOf(
                Oval(startX, startY - height, endX, startY + height, paint),
                Line(startX, startY, startX, endY, paint),
                Line(endX, startY, endX, endY, paint),
                Arc(startX, endY - height, endX, endY + height, 0f, 180f, paint),
                Arc(startX, endY - height, endX, endY + height, 180f, 180f, paintHelper)
            )
        }
        super.startAnim()
    }

    companion object{
        /**
         * Reads coordinates after the type byte and maps each with rv, then dx or dy: a stored 100
         * with rv 2 and dx 10 becomes 210. Stroke widths are scaled by rv as well.
         */
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream, rv:Float, dx:Float, dy:Float): Cylinder {
            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val endX = bIS.readFloat() * rv + dx
            val endY = bIS.readFloat() * rv + dy
            val paint = bIS.readPaint(
                context.drawingCanvasView.defaultPaint
            ).apply { strokeWidth *= rv }
            val paintHelper = bIS.readNullablePaint(
                context.drawingCanvasView.defaultPaint
            )?.apply { strokeWidth *= rv }

            return Cylinder(startX, startY, endX, endY, paint, paintHelper)
        }
    }
}
