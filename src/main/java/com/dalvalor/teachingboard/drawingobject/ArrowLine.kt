package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream

/**
 * The arrow head is drawn at the stop point; length is measured along the line and width across
 * it.
 */
class ArrowLine(private val startX: Float,
                private val startY: Float,
                private val stopX: Float,
                private val stopY: Float,
                private val length: Float,
                private val width: Float,
                private val paint: Paint) : CompositeObject() {
    companion object {
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream,
                       rv: Float, dx: Float, dy: Float): ArrowLine {
            val startX = readFloat(bIS) * rv + dx
            val startY = readFloat(bIS) * rv + dy
            // The stop point is shifted by dx/dy as well, since both ends are absolute
            // coordinates.
            val stopX = readFloat(bIS) * rv + dx
            val stopY = readFloat(bIS) * rv + dy
            val length = readFloat(bIS) * rv
            val width = readFloat(bIS) * rv
            val paint = readPaint(bIS, context.drawingCanvasView.defaultPaint)
            paint.strokeWidth *= rv
            return ArrowLine(startX, startY, stopX, stopY, length, width, paint)
        }
    }

    override fun draw(canvas: Canvas) =
            canvas.arrowLine(startX, startY, stopX, stopY, length, width, paint)

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.ARROW_LINE.ordinal.toByte()))
        file.write(getByteArray(startX))
        file.write(getByteArray(startY))
        file.write(getByteArray(stopX))
        file.write(getByteArray(stopY))
        file.write(getByteArray(length))
        file.write(getByteArray(width))
        file.write(getByteArray(paint))
    }

    /**
     * Animation draws only the plain shaft as a Line, and the head appears when draw runs at the
     * end.
     */
    override fun startAnim() {
        arrayObject = arrayOf(Line(startX, startY, stopX, stopY, paint))
        super.startAnim()
    }
}
