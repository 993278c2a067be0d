/*
 * Holds one arc of an oval as a drawing object. createFrom reads it from a stream, scaled and
 * shifted, and saveTo writes the same fields in the same order after a type byte. draw paints the
 * whole sweep, and drawAnim paints the part given by pixelAnim. CCW is neither written nor read,
 * so createFrom always builds an arc with CCW false.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.FullscreenActivity
import com.dalvalor.teachingboard.sqr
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
            // Both corners are scaled by rv and shifted by dx/dy, like ArrowLine.
            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val endX = bIS.readFloat() * rv + dx
            val endY = bIS.readFloat() * rv + dy
            // The angles are kept as read; only positions and stroke width change with rv, dx and
            // dy.
            val startAngle = bIS.readFloat()
            val sweepAngle = bIS.readFloat()
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paint.strokeWidth *= rv
            return Arc(startX, startY, endX, endY, startAngle, sweepAngle, paint)
            }
    }

    override fun draw(canvas: Canvas) =
            canvas.drawArc(startX, startY, endX, endY, startAngle, sweepAngle, false, paint)

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.ARC.ordinal.toByte()))
        file.write(startX.byteArray)
        file.write(startY.byteArray)
        file.write(endX.byteArray)
        file.write(endY.byteArray)
        file.write(startAngle.byteArray)
        file.write(sweepAngle.byteArray)
        file.write(paint.byteArray)
    }

    override fun animIsEnd(): Boolean = pixelAnim > sweepAngle

    override fun startAnim() {
        // The rate is 100000 divided by the bounding-box diagonal, for example 200 for a diagonal
        // of 500 and 100 for 1000. A zero-size box gives Infinity, which toInt turns into
        // Int.MAX_VALUE.
        pixelPerSecond = (100000f / sqrt((endX - startX).sqr + (endY - startY).sqr)).toInt()
        super.startAnim()
    }

    /**
     * pixelAnim is used as the drawn sweep in degrees, capped at sweepAngle. With CCW the start
     * moves back from the arc's end, so start 0, sweep 90 and pixelAnim 30 draw 60 to 90 instead
     * of 0 to 30.
     */
    override fun drawAnim(canvas: Canvas) =
            canvas.drawArc(startX, startY, endX, endY,
                    if(CCW)
                        startAngle + sweepAngle - pixelAnim.toFloat().coerceAtMost(sweepAngle)
                    else
                        startAngle,
                    pixelAnim.toFloat().coerceAtMost(sweepAngle), false, paint)
}
