/*
 * Draws a cone inside a box. The apex sits at the top centre, and the base is an ellipse at endY
 * whose height is a quarter of the box width. The near half of the base and the two sides use the
 * main paint, while the far half of the base, the base radius and the axis use the helper paint.
 * Saving and loading follow the same layout as the circle. For animation, startAnim turns these
 * strokes into child Line and Arc objects that CompositeObject plays in order.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream

fun Canvas.cone(startX: Float,startY: Float,endX: Float,endY: Float,paint: Paint,paintHelper: Paint?){
    // E.g. startX 0 and endX 160 give radiusY 20 and apex x 80, so the base ellipse is 160 wide
    // and 40 tall.
    val radiusY = (endX - startX) / 8f
    val endXY = (startX + endX) / 2f
    // Android measures angles clockwise from the positive x axis with y pointing down, so 0 to 180
    // degrees is the lower, near half of the base.
    drawArc(startX, endY - radiusY,endX, endY + radiusY,0f, 180f,false, paint)
    drawLine(startX, endY, endXY, startY, paint)
    drawLine(endX, endY, endXY, startY, paint)

    if( paintHelper != null) {
        drawLine(startX, endY, endXY, endY, paintHelper)
        drawLine(endXY, endY, endXY, startY, paintHelper)
        drawArc(startX, endY - radiusY,endX, endY + radiusY,180f, 180f,false, paintHelper)
    }
}

class Cone(val startX: Float, val startY: Float, val endX: Float, val endY: Float, val paint: Paint, private val paintHelper: Paint? = null):
    CompositeObject() {
    override fun draw(canvas: Canvas) {
        canvas.cone(startX,startY,endX,endY,paint,paintHelper)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.CONE.ordinal.toByte()))
        file.writeFloat(startX)
        file.writeFloat(startY)
        file.writeFloat(endX)
        file.writeFloat(endY)
        file.write(paint.byteArray)
        file.write(generateByteArray(paintHelper))
    }
    companion object{
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream, rv: Float, dx: Float, dy: Float): Cone {
            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val endX = bIS.readFloat() * rv + dx
            val endY = bIS.readFloat() * rv + dy
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paint.strokeWidth *= rv
            val paintHelper = bIS.readNullablePaint(context.drawingCanvasView.defaultPaint)
            paintHelper?.let { it.strokeWidth *= rv }
            return Cone( startX, startY, endX, endY, paint,paintHelper)
        }
    }

    override fun startAnim() {
        val radiusY = (endX - startX) / 8f
        val endXY = (startX + endX) / 2f
        // The children are rebuilt on every start, before super.startAnim, because CompositeObject
        // starts the first child at once; helper strokes come after the visible ones.
        arrayObject = if (paintHelper == null) {
            arrayOf(
                Line(startX, endY, endXY, startY, paint),
                Line(endXY, startY, endX, endY, paint),
                Arc(startX, endY - radiusY, endX, endY + radiusY, 0f, 180f, paint)
            )
        } else {
            arrayOf(
                Line(startX, endY, endXY, startY, paint),
                Line(endXY, startY, endX, endY, paint),
                Arc(startX, endY - radiusY, endX, endY + radiusY, 0f, 180f, paint),
                Arc(startX, endY - radiusY, endX, endY + radiusY, 180f, 180f, paintHelper),
                Line(startX, endY, endXY, endY, paintHelper),
                Line(endXY, endY, endXY, startY, paintHelper),
            )
        }
        super.startAnim()
    }
}
