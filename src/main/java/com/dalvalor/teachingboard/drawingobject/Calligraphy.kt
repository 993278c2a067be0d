/*
 * Holds a freehand stroke as an array of points painted through TBPath.draw. createFrom reads a
 * point count, then each point scaled and shifted, then the paint, matching what saveTo writes.
 * drawAnim paints only the first indexAnim points.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.dalvalor.teachingboard.FullscreenActivity
import com.dalvalor.teachingboard.TBPath
import java.io.BufferedInputStream
import java.io.FileOutputStream

class Calligraphy(private val points: Array<PointF>, val paint: Paint) : DrawingObject() {
    companion object {
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream,
                       rv: Float, dx: Float, dy: Float): Calligraphy {
            val points = mutableListOf<PointF>()
            val sz = bIS.readInt()
            // A count of zero or less gives an empty range and no points.
            for(i in 0..<sz)
                bIS.readPointF().let {
                    it.x = it.x * rv + dx
                    it.y = it.y * rv + dy
                    points += it
                }
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            // The fill style is forced on load, whatever the saved paint held.
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeWidth *= rv
            return Calligraphy(points.toTypedArray(), paint)
        }
    }

    override fun draw(canvas: Canvas) = TBPath.draw(canvas, points, paint)

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.CALLIGRAPHY.ordinal.toByte()))
        file.writeInt(points.size)
        points.forEach { file.writePointF(it) }
        file.write(paint.byteArray)
    }

    override fun startAnim() {
        indexPerSecond = 50
        super.startAnim()
    }

    /**
     * The end test waits until indexAnim passes points.size, while drawAnim caps the range at that
     * size so copyOfRange stays within the array.
     */
    override fun animIsEnd(): Boolean = indexAnim > points.size

    override fun drawAnim(canvas: Canvas) =
            TBPath.draw(canvas, points.copyOfRange(0, indexAnim.coerceAtMost(points.size)), paint)
}
