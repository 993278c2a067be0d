/*
 * Holds one full sine period spanning startX to endX, with baseline endY, amplitude startY - endY
 * and initial phase startAngle. draw renders it in one pass through Canvas.sineGraph. The animated
 * path is built instead from samples cached on the first startAnim and extended up to indexAnim on
 * each drawAnim call, with index and animPath carrying progress between frames. Records share one
 * order after the type byte: four coordinates, the start angle, then the paint bytes.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream
import kotlin.math.sin

class SineGraph(
    private val startX: Float,
    private val startY: Float,
    private val endX: Float,
    private val endY: Float,
    private val startAngle: Float,
    private val paint: Paint
) : DrawingObject() {
    private val animationPoints: MutableList<PointF> = mutableListOf()
    private var index = 0
    private val animPath = Path()

    override fun draw(canvas: Canvas) {
        canvas.sineGraph(startX, startY, endX, endY, startAngle, paint)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.SINE_GRAPH.ordinal.toByte()))
        file.write(startX.byteArray)
        file.write(startY.byteArray)
        file.write(endX.byteArray)
        file.write(endY.byteArray)
        file.writeFloat(startAngle)
        file.write(paint.byteArray)
    }

    override fun animIsEnd(): Boolean = indexAnim >= animationPoints.size

    override fun drawAnim(canvas: Canvas) {
       // Each step adds a quadratic curve with the previous sample as control point, ending midway
       // to the next sample, which smooths the per-pixel points.
       while(index < indexAnim.coerceAtMost(animationPoints.size-1)){
            val p2 = animationPoints[index]
            val p1 = animationPoints[index-1]
            animPath.quadTo(p1.x,p1.y, (p1.x+p2.x)/2, (p1.y+p2.y)/2)
            index++
       }
        canvas.drawPath(animPath, paint)
    }

    override fun startAnim() {
        index = 1
        if(animationPoints.size==0){
            val h = startY-endY
            val w = endX - startX
            // One period spans the width: w = 100 adds about 0.063 rad per pixel; for negative w,
            // both it and angle are negative, so the phase still rises.
            val angle = 2*kotlin.math.PI/w
            animationPoints.add(PointF(startX, endY - sin(startAngle)*h))
            (if (w > 0f) 0 until w.toInt() else 0 downTo w.toInt()).forEach {
                animationPoints.add(PointF(startX+it, endY - sin(startAngle+it*angle).toFloat()*h))
            }
        }
        val firstPoint = animationPoints.first()
        animPath.reset()
        animPath.moveTo(firstPoint.x, firstPoint.y)
        super.startAnim()
    }

    companion object {
        fun createFrom(
            context: FullscreenActivity,
            bIS: BufferedInputStream,
            rv: Float,
            dx: Float,
            dy: Float
        ): SineGraph{
            val startX = (bIS.readFloat() * rv + dx)
            val startY = (bIS.readFloat() * rv + dy)
            val endX = (bIS.readFloat() * rv + dx)
            val endY = (bIS.readFloat() * rv + dy)
            // The start angle is a phase in radians and is not scaled.
            val startAngle = (bIS.readFloat())
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint).apply { strokeWidth *= rv }
            return SineGraph(startX, startY, endX, endY, startAngle, paint)
        }
    }
}
