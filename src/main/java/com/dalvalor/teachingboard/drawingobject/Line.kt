/*
 * A straight segment with a single paint. It is serialized as four floats plus the paint. Its
 * animation grows the segment from the start point toward the stop point, using indexAnim as a
 * distance along the line.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint

import com.dalvalor.teachingboard.FullscreenActivity
import com.dalvalor.teachingboard.sqr

import java.io.BufferedInputStream
import java.io.FileOutputStream

import kotlin.math.sqrt

class Line(
    val startX: Float,
    val startY: Float,
    val stopX: Float,
    val stopY: Float,
    val paint: Paint
) : DrawingObject() {
    /**
     * Euclidean length, truncated to an integer. For example, (0, 0) to (3, 4) gives 5. This sets
     * how many animation steps the line takes.
     */
    private val lineLength : Int = sqrt((startX-stopX).sqr + (startY-stopY).sqr).toInt()
    override fun draw(canvas: Canvas) {
        canvas.drawLine(startX, startY, stopX, stopY, paint)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.LINE.ordinal.toByte()))
        file.writeFloat(startX)
        file.writeFloat(startY)
        file.writeFloat(stopX)
        file.writeFloat(stopY)
        file.write(paint.byteArray)
    }

    companion object {
        fun createFrom(
            context: FullscreenActivity, bIS: BufferedInputStream,
            rv: Float, dx: Float, dy: Float
        ): Line {
            return Line(
                startX = bIS.readFloat() * rv + dx,
                startY = bIS.readFloat() * rv + dy,
                stopX = bIS.readFloat() * rv + dx,
                stopY = bIS.readFloat() * rv + dy,
                paint = bIS.readPaint(context.drawingCanvasView.defaultPaint).also {
                    it.strokeWidth = it.strokeWidth * rv
                },
            )
        }
    }

    override fun animIsEnd(): Boolean = indexAnim >= lineLength

    override fun drawAnim(canvas: Canvas) {
        // The partial end point sits at currentPlaceRate / lineLength of the way along. With
        // length 5 and indexAnim 2, it is drawn at 40 %.
        val currentPlaceRate = indexAnim.coerceAtMost(lineLength)
        canvas.drawLine(
            startX,
            startY,
            startX + (stopX - startX) * currentPlaceRate / lineLength,
            startY + (stopY - startY) * currentPlaceRate / lineLength,
            paint
        )
    }
}
