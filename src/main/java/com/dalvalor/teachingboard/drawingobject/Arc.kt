package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.FullscreenActivity
import com.dalvalor.teachingboard.getSqr
import java.io.BufferedInputStream
import java.io.FileOutputStream
import kotlin.math.sqrt

class Arc(val startX: Float,
          val startY: Float,
          val endX: Float,
          val endY: Float,
          private val startAngle: Float,
          private val sweepAngle: Float,
          val paint: Paint,
          val CCW: Boolean = false) : DrawingObject() {
    companion object {
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream,
                       rv: Float, dx: Float, dy: Float): Arc {
            // Only the first corner gets the dx/dy offset; endX and endY are scaled but not
            // shifted, unlike ArrowLine.
            val startX = readFloat(bIS) * rv + dx
            val startY = readFloat(bIS) * rv + dy
            val endX = readFloat(bIS) * rv
            val endY = readFloat(bIS) * rv
            val startAngle = readFloat(bIS)
            val sweepAngle = readFloat(bIS)
            val paint = readPaint(bIS, context.drawingCanvasView.defaultPaint)
            // The stroke is scaled along with the geometry so line thickness matches the new size.
            paint.strokeWidth *= rv
            return Arc(startX, startY, endX, endY, startAngle, sweepAngle, paint)
            }
    }

    override fun draw(canvas: Canvas) =
            canvas.drawArc(startX, startY, endX, endY, startAngle, sweepAngle, false, paint)

    /**
     * The field order here must match the read order in createFrom; the leading byte is the type
     * ordinal used to dispatch on load.
     */
    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.ARC.ordinal.toByte()))
        file.write(getByteArray(startX))
        file.write(getByteArray(startY))
        file.write(getByteArray(endX))
        file.write(getByteArray(endY))
        file.write(getByteArray(startAngle))
        file.write(getByteArray(sweepAngle))
        file.write(getByteArray(paint))
    }

    /**
     * For arcs pixelAnim counts degrees, so the animation ends once the whole sweep has been
     * drawn.
     */
    override fun animIsEnd(): Boolean = pixelAnim > sweepAngle

    override fun startAnim() {
        // A larger oval gets a slower angular rate: a diagonal of 1000 gives 100 per second, so
        // the drawn length per second stays roughly constant.
        pixelPerSecond = (100000f / sqrt(getSqr(endX - startX) + getSqr(endY - startY))).toInt()
        super.startAnim()
    }

    override fun drawAnim(canvas: Canvas) =
            canvas.drawArc(startX, startY, endX, endY,
                    if(CCW)
                        startAngle + sweepAngle - pixelAnim.coerceAtMost(sweepAngle)
                    else
                        startAngle,
                    pixelAnim.coerceAtMost(sweepAngle), false, paint)
}
