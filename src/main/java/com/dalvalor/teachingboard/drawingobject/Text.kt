/*
 * Draws one line of text with its baseline at x, y, and animates it by revealing characters one
 * index step at a time. saveTo and createFrom round-trip it as a type byte, the length-prefixed
 * text, x, y and the paint.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.text.TextPaint

import com.dalvalor.teachingboard.FullscreenActivity

import java.io.BufferedInputStream
import java.io.FileOutputStream

class Text(val text: String, val x: Float, val y: Float, val paint: TextPaint) :
    DrawingObject() {
    override fun draw(canvas: Canvas) {
        canvas.drawText(text, x, y, paint)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.TEXT.ordinal.toByte()))
        file.writeText(text)
        file.write(x.byteArray)
        file.write(y.byteArray)
        file.write(paint.byteArray)
    }

    override fun animIsEnd() = indexAnim >= text.length

    override fun startAnim() {
        super.startAnim()
        // This is set after super.startAnim(), so it overrides any rate the parent sets there.
        indexPerSecond = 16
    }

    override fun drawAnim(canvas: Canvas) {
        // Shows indexAnim + 1 characters, capped at the full text: for Hello, indexAnim 2 gives
        // Hel. Empty text yields an empty substring.
        canvas.drawText(text.substring(0..indexAnim.coerceAtMost(text.length - 1)), x, y, paint)
    }

    companion object {
        fun createFrom(
            context: FullscreenActivity,
            bIS: BufferedInputStream,
            rv: Float,
            dx: Float,
            dy: Float
        ): Text {
            return Text(
                bIS.readText(),
                bIS.readFloat() * rv + dx,
                bIS.readFloat() * rv + dy,
                bIS.readTextPaint(context.drawingCanvasView.defaultTextPaint).apply {
                    textSize *= rv
                }
            )
        }
    }
}
