/*
 * Models a five-pointed star defined by a centre and one outer point. draw renders it through
 * Canvas.fiveStar. startAnim computes the same five points, stores the edges as Line parts and
 * then hands on to the parent's startAnim. saveTo writes exactly what createFrom reads back after
 * the type byte.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class FiveStar(
    private val cX: Float, private val cY: Float,
    private val endX: Float, private val endY: Float,
    private val paint: Paint
) : CompositeObject() {
    override fun draw(canvas: Canvas) {
        canvas.fiveStar(cX, cY, endX, endY, paint)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.FIVE_STAR.ordinal.toByte()))
        file.writeFloat(cX)
        file.writeFloat(cY)
        file.writeFloat(endX)
        file.writeFloat(endY)
        file.write(paint.byteArray)
    }

    override fun startAnim() {
        // Each step turns the radius vector by 144 degrees, so consecutive vertices skip one point
        // and the edges trace the star. Five steps make 720 degrees and end back on the outer
        // point.
        val sin = sin(4 * PI / 5).toFloat()
        val cos = cos(4 * PI / 5).toFloat()

        var vX = endX - cX
        var vY = endY - cY
        val vertex = Array(5) { PointF() }
        for (i in vertex.indices) {
            val tempX = vX
            val tempY = vY
            // With centre (0,0) and end (0,-100), cos is about -0.809 and sin about 0.588, so the
            // first vertex is about (-58.8, 80.9), still 100 from the centre.
            vX = tempX * cos + tempY * sin
            vY = tempY * cos - tempX * sin
            vertex[i] = PointF(vX + cX, vY + cY)
        }
        arrayObject = Array(5) {
            Line(
                vertex[it].x,
                vertex[it].y,
                vertex[(it + 1) % 5].x,
                vertex[(it + 1) % 5].y,
                paint
            )
        }
        super.startAnim()
    }

    companion object {
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream,rv:Float, dx:Float,dy:Float):FiveStar{
            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val endX = bIS.readFloat() * rv + dx
            val endY = bIS.readFloat() * rv + dy
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint).apply { strokeWidth*=rv }
            return FiveStar(startX,startY,endX,endY, paint)
        }
    }
}
