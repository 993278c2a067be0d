/*
 * Holds a regular polygon centred on the start point with the end point as one vertex, drawn whole
 * through Canvas.drawPolygon or split into Line segments for the animation inherited from
 * CompositeObject. saveTo writes a type byte, four coordinates, the vertex count and the paint
 * bytes; createFrom reads the same fields in that order after the type byte.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.cos
import kotlin.math.sin

class RegularPolygon(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    private val num: Int,
    val paint: Paint
) : CompositeObject(){
    override fun draw(canvas: Canvas) {
        canvas.drawPolygon(startX, startY, endX, endY, num, paint)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.POLYGON.ordinal.toByte()))
        file.writeFloat(startX)
        file.writeFloat(startY)
        file.writeFloat(endX)
        file.writeFloat(endY)
        file.writeInt(num)
        file.write(paint.byteArray)
    }

    override fun startAnim() {
        // Example: num = 4 gives angle π/2, sin = 1 and cos ≈ 0, so an end point 10 px right of
        // the start rotates to (startX, startY - 10).
        val angle = 2 * kotlin.math.PI / num
        val sin = sin(angle).toFloat()
        val cos = cos(angle).toFloat()
        var dx = endX - startX
        var dy = endY - startY
        // each vertex is the previous one rotated by 2π/num around the start point
        val points = Array(num) {
            val x = cos * dx + sin * dy
            val y = - sin * dx + cos * dy
            dx = x
            dy = y
            PointF(startX + x, startY + y)
        }
        arrayObject = (Array<DrawingObject>(num) {
            // The (it+1)%num index joins the last vertex to the first and closes the outline.
            Line(points[it].x, points[it].y, points[(it+1)%num].x, points[(it+1)%num].y, paint)
        })
        super.startAnim()
    }

    companion object {
        fun createFrom(
            context: FullscreenActivity,
            bIS: BufferedInputStream,
            rv: Float,
            dx: Float,
            dy: Float
        ): DrawingObject {
            // Positions are scaled by rv and then shifted, e.g. a stored 100 with rv = 2 and dx =
            // 5 gives 205.
            val startX = (bIS.readFloat() * rv + dx)
            val startY = (bIS.readFloat() * rv + dy)
            val endX = (bIS.readFloat() * rv + dx)
            val endY = (bIS.readFloat() * rv + dy)
            val num = bIS.readInt()
            if (num < 0) throw IOException("Invalid polygon vertex count: $num")
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paint.strokeWidth*=rv
            return RegularPolygon(startX, startY, endX, endY, num, paint)
        }
    }
}
