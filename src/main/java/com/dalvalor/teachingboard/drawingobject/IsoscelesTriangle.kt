/*
 * A triangle whose base runs along endY from startX to endX, with its apex at (centerX, startY).
 * An optional paintHelper draws the height from the apex straight down to the base. For animation
 * it is split into Line children held in arrayObject. The persisted form is four floats, a paint
 * and a nullable paint.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint

import com.dalvalor.teachingboard.FullscreenActivity

import java.io.BufferedInputStream
import java.io.FileOutputStream

class IsoscelesTriangle(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val paint: Paint,
    val paintHelper: Paint? = null
) : CompositeObject() {
    override fun draw(canvas: Canvas) {
        canvas.isoscelesTriangle(startX, startY, endX, endY, paint, paintHelper)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.ISOSCELES_TRIANGLE.ordinal.toByte()))
        file.writeFloat(startX)
        file.writeFloat(startY)
        file.writeFloat(endX)
        file.writeFloat(endY)
        file.write(paint.byteArray)
        // Written in nullable form so that readNullablePaint can restore either null or the helper
        // paint.
        file.write(generateByteArray(paintHelper))
    }

    /**
     * With start (0, 0) and end (10, 8), the apex is (5, 0) and the base runs from (0, 8) to (10,
     * 8). The edges are ordered base, right side, left side, and then the optional height line.
     */
    override fun startAnim() {
        val centerX = (startX + endX) / 2F
        arrayObject = paintHelper?.let {
            arrayOf(
                Line(startX, endY, endX, endY, paint),
                Line(endX, endY, centerX, startY, paint),
                Line(centerX, startY, startX, endY, paint),
                Line(centerX, startY, centerX, endY, it)
            )
        } ?: arrayOf(
            Line(startX, endY, endX, endY, paint),
            Line(endX, endY, centerX, startY, paint),
            Line(centerX, startY, startX, endY, paint)
        )
        super.startAnim()
    }

    companion object {
        fun createFrom(
            context: FullscreenActivity, bIS: BufferedInputStream,
            rv: Float, dx: Float, dy: Float
        ): IsoscelesTriangle {
            // Fields are read in the exact order saveTo writes them, and each coordinate gets the
            // same rv, dx and dy transform.
            return IsoscelesTriangle(
                startX = bIS.readFloat() * rv + dx,
                startY = bIS.readFloat() * rv + dy,
                endX = bIS.readFloat() * rv + dx,
                endY = bIS.readFloat() * rv + dy,
                paint = bIS.readPaint(context.drawingCanvasView.defaultPaint).also {
                    it.strokeWidth = it.strokeWidth * rv
                },
                paintHelper = bIS.readNullablePaint(context.drawingCanvasView.defaultPaint)
                    ?.also {
                        it.strokeWidth = it.strokeWidth * rv
                    }
            )
        }
    }

}
