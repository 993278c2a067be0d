/*
 * Draws a cube in oblique projection within a box, its two faces a quarter of the box apart, with
 * the three hidden edges in the helper paint and optional letters at the eight vertices. Unlike
 * the circle and cone, a Cube always has a helper paint and a text paint. It therefore saves three
 * paints and then the name text, and createFrom reads them back in that order. For animation,
 * startAnim lists the rectangle, the visible edges, the hidden edges and the letters as children
 * that CompositeObject plays one at a time.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream

fun Canvas.cube(startX: Float, startY: Float, endX: Float, endY: Float, paint: Paint, paintHelper: Paint?, paintText: Paint?, cubeName: String = "ABCDEFGH") {
    // E.g. a box from (0,0) to (200,200) gives offsets of 50: the rectangle spans (0,50) to
    // (150,200) and the other face spans (50,0) to (200,150).
    val diffX = (endX - startX) / 4f
    val diffY = (endY - startY) / 4f
    // The front face fills the lower-left three quarters of the box, so the back face is the same
    // size shifted right and up by the offset.
    //bottom
    drawRect(startX,startY + diffY,endX - diffX,endY, paint)
    // These two lines join the front top-left corner to the back one and run along the back face's
    // top edge.
    drawLine(startX,startY + diffY, startX+ diffX, startY, paint)
    drawLine(startX+ diffX, startY, endX, startY, paint)
    //right
    drawLine(endX,startY,endX ,endY - diffY, paint)
    drawLine(endX,endY - diffY,endX - diffX, endY, paint)
    //top
    drawLine(endX - diffX, startY + diffY, endX, startY, paint)

    if (paintHelper != null) {
        // The hidden edges all meet at the back bottom-left corner (startX + diffX, endY - diffY).
        drawLine(startX + diffX, startY, startX + diffX, endY - diffY, paintHelper)
        drawLine(startX + diffX, endY - diffY, endX, endY - diffY, paintHelper)

        drawLine(startX, endY, startX + diffX, endY - diffY, paintHelper)
    }
    // label the eight vertices only when exactly one letter per vertex is given
    if (cubeName.length == 8 && paintText != null){
        // Labels sit 48 pixels left of and 16 pixels above each vertex whatever the box size;
        // front face first, then back face.
        //ABCDEFGH
        drawText(cubeName[0].toString(),startX - 48f, endY - 16f, paintText)
        // Letter 0 at (startX, endY) and this one begin a round of the face lowest on screen;
        // letters 4 to 7 go round the upper face in the same order.
        drawText(cubeName[1].toString(),endX - diffX - 48f, endY - 16f, paintText)
        drawText(cubeName[2].toString(),endX - 48f, endY - diffY - 16f, paintText)
        drawText(cubeName[3].toString(),startX + diffX - 48f, endY - diffY - 16f, paintText)

        drawText(cubeName[4].toString(),startX - 48f, startY + diffY - 16f, paintText)
        drawText(cubeName[5].toString(),endX - diffX - 48f,startY + diffY - 16f, paintText)
        drawText(cubeName[6].toString(),endX - 48f, startY - 16f, paintText)
        drawText(cubeName[7].toString(),startX + diffX - 48f, startY - 16f, paintText)
    }
}
class Cube(
    val startX: Float, val startY: Float,  val endX: Float, val endY: Float,
    val paint: Paint, val paintHelper: Paint, val paintText: TextPaint,
    val cubeName: String = "ABCDEFGH"
): CompositeObject() {
    override fun draw(canvas: Canvas) {
        canvas.cube(startX, startY, endX, endY,paint,paintHelper,paintText,cubeName)
    }
    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.CUBE.ordinal.toByte()))
        file.writeFloat(startX)
        file.writeFloat(startY)
        file.writeFloat(endX)
        file.writeFloat(endY)
        file.write(paint.byteArray)
        file.write(paintHelper.byteArray)
        file.write(paintText.byteArray)
        file.writeText(cubeName)
    }
    companion object{
        /**
         * Text size is scaled by rv like the stroke widths, but the 48 and 16 pixel label offsets
         * stay fixed.
         */
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream, rv: Float, dx: Float, dy: Float): Cube {

            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val endX = bIS.readFloat() * rv + dx
            val endY = bIS.readFloat() * rv + dy
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paint.strokeWidth *= rv
            val paintHelper = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paintHelper.strokeWidth *= rv
            val paintText = bIS.readTextPaint(context.drawingCanvasView.defaultTextPaint)
            paintText.textSize *= rv
            val cubeName = bIS.readText()
            return Cube( startX, startY, endX, endY, paint,paintHelper, paintText, cubeName)
        }
    }
    /**
     * The rectangle gets a null helper paint because the hidden edges are added as separate Line
     * children; the spread adds the eight Text children only for an eight-letter name, else none.
     */
    override fun startAnim() {
        val diffX = (endX - startX) / 4f
        val diffY = (endY - startY) / 4f
        arrayObject = arrayOf(
            Rectangle(startX, startY + diffY, endX - diffX, endY,paint, null),
            Line(startX, startY + diffY, startX+ diffX, startY, paint),
            Line(startX+ diffX, startY, endX, startY, paint),
            Line(endX,startY,endX ,endY - diffY, paint),
            Line(endX,endY - diffY,endX - diffX, endY, paint),
            Line(endX - diffX, startY + diffY, endX, startY, paint),
            Line(startX + diffX, startY, startX + diffX, endY - diffY, paintHelper),
            Line(startX + diffX, endY - diffY, endX, endY - diffY, paintHelper),
            Line(startX, endY, startX + diffX, endY - diffY, paintHelper),
            //ABCDEFGH
            *if (cubeName.length ==8) arrayOf(
                Text(cubeName[0].toString(),startX - 48f, endY - 16f, paintText),
                Text(cubeName[1].toString(),endX - diffX - 48f, endY - 16f, paintText),
                Text(cubeName[2].toString(),endX - 48f, endY - diffY - 16f, paintText),
                Text(cubeName[3].toString(),startX + diffX - 48f, endY - diffY - 16f, paintText),

                Text(cubeName[4].toString(),startX - 48f, startY + diffY - 16f, paintText),
                Text(cubeName[5].toString(),endX - diffX - 48f,startY + diffY - 16f, paintText),
                Text(cubeName[6].toString(),endX - 48f, startY - 16f, paintText),
                Text(cubeName[7].toString(),startX + diffX - 48f, startY - 16f, paintText)
            ) else arrayOf()
        )
        // Must follow the assignment to arrayObject, since CompositeObject starts its first child
        // there.
        super.startAnim()
    }
}
