package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream

/**
 * Draws a cube in oblique projection, with the back face offset by a quarter of the width and
 * height. Labels are drawn only when the name has exactly eight characters.
 */
fun Canvas.cube(startX: Float, startY: Float, endX: Float, endY: Float, paint: Paint, paintHelper: Paint?, paintText: Paint?, cubeName: String = "ABCDEFGH") {
    val diffX = (endX - startX) / 4f
    val diffY = (endY - startY) / 4f
    val defaultPaint = LineDrawing.defautPaint
    //bottom
    drawRect(startX,startY + diffY,endX - diffX,endY, paint)
    // These edges use the shared LineDrawing paint rather than the paint passed in.
    drawLine(startX,startY + diffY, startX+ diffX, startY, defaultPaint)
    drawLine(startX+ diffX, startY, endX, startY, defaultPaint)
    //right
    drawLine(endX,startY,endX ,endY - diffY, paint)
    drawLine(endX,endY - diffY,endX - diffX, endY, defaultPaint)
    //top
    drawLine(endX - diffX, startY + diffY, endX, startY, paint)

    if (paintHelper != null) {
        drawLine(startX + diffX, startY, startX + diffX, endY - diffY, paintHelper)
        drawLine(startX + diffX, endY - diffY, endX, endY - diffY, paintHelper)

        drawLine(startX, endY, startX + diffX, endY - diffY, paintHelper)
    }
    if (cubeName.length == 8 && paintText != null){
        //ABCDEFGH
        drawText(cubeName[0].toString(),startX - 48f, endY - 16f, paintText)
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
    /**
     * Unlike Circle and Cone, the helper and text paints are never null here, so they are written
     * without a nullable marker. The name comes last.
     */
    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.CUBE.ordinal.toByte()))
        writeFloat(file,startX)
        writeFloat(file,startY)
        writeFloat(file,endX)
        writeFloat(file,endY)
        file.write(getByteArray(paint))
        file.write(getByteArray(paintHelper))
        file.write(getByteArray(paintText))
        writeText(file,cubeName)
    }
    companion object{
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream, rv: Float, dx: Float, dy: Float): Cube {

            val startX = readFloat(bIS) * rv + dx
            val startY = readFloat(bIS) * rv + dy
            val endX = readFloat(bIS) * rv + dx
            val endY = readFloat(bIS) * rv + dy
            val paint = readPaint(bIS, context.getDrawingCanvasView().defaultPaint)
            paint.strokeWidth *= rv
            val paintHelper = readPaint(bIS, context.getDrawingCanvasView().defaultPaint)
            paintHelper.strokeWidth *= rv
            // Text size scales by rv like stroke widths, so labels keep their size relative to the
            // cube.
            val paintText = readTextPaint(bIS, context.getDrawingCanvasView().defaultTextPaint)
            paintText.textSize *= rv
            val cubeName = readText(bIS)
            return Cube( startX, startY, endX, endY, paint,paintHelper, paintText, cubeName)
        }
    }
    override fun startAnim() {
        val diffX = (endX - startX) / 4f
        val diffY = (endY - startY) / 4f
        // The visible faces animate first, then the three hidden edges, then the labels.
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
        super.startAnim()
    }
}
