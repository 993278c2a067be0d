/*
 * A freehand stroke that is stored as its raw sample points and drawn as a smoothed Path.
 * createFrom reads the points and applies the scale rv and offset dx/dy to each one. It then
 * builds the path and reads the paint, and saveTo writes those same transformed points back in the
 * same order. Animation rebuilds the curve into animPath. index carries across frames, so each
 * drawAnim call only adds the segments that became due since the last call.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

import com.dalvalor.teachingboard.FullscreenActivity

import java.io.BufferedInputStream
import java.io.FileOutputStream

class FreeStroke(
    private val animationPoints: Array<PointF>,
    val path: Path,
    private val paint: Paint
) : DrawingObject() {
    private val animPath = Path()
    /**
     * Next point to append to animPath. startAnim sets it to 1 because point 0 is used for moveTo.
     */
    private var index = 0

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.FREE_STROKE.ordinal.toByte()))
        // After the type byte comes a point count, then the points, then the paint. createFrom
        // starts reading at the count, so the type byte must already have been consumed.
        file.writeInt(animationPoints.size)
        animationPoints.forEach { file.writePointF(it) }
        file.write(paint.byteArray)
    }

    companion object {
        fun createFrom(
            context: FullscreenActivity, bIS: BufferedInputStream,
            rv: Float, dx: Float, dy: Float
        ): FreeStroke {
            val points = ArrayList<PointF>().apply {
                repeat(bIS.readInt()) {
                    // Each point is scaled and then shifted. For example, (10, 20) with rv 2, dx 5
                    // and dy 0 becomes (25, 40).
                    add(bIS.readPointF().apply { x = x * rv + dx; y = y * rv + dy })
                }
            }
            // Smooth the stroke by curving through the midpoints of consecutive points
            val path = Path().apply {
                // If the stored count is zero, first() throws NoSuchElementException.
                val firstPoint = points.first()
                moveTo(firstPoint.x, firstPoint.y)
                var oldPoint = firstPoint
                points.drop(1).forEach {
                    quadTo(oldPoint.x, oldPoint.y, (it.x + oldPoint.x) / 2F, (it.y + oldPoint.y) / 2F)
                    oldPoint = it
                }
            }
            // Stroke width is scaled by the same rv as the coordinates, so the line thickness
            // stays proportional.
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint).also {
                it.strokeWidth = it.strokeWidth * rv
            }

            return FreeStroke(points.toTypedArray(), path, paint)
        }
    }

    override fun animIsEnd(): Boolean = indexAnim >= animationPoints.size

    override fun drawAnim(canvas: Canvas) {
        // The bound is capped at the last valid index, so point and point - 1 both stay inside the
        // array. Segments already added in earlier frames are not added again.
        while (index < indexAnim.coerceAtMost(animationPoints.size - 1)) {
            val point = animationPoints[index]
            val oldPoint = animationPoints[index - 1]
            animPath.quadTo(
                oldPoint.x,
                oldPoint.y,
                (point.x + oldPoint.x) / 2F,
                (point.y + oldPoint.y) / 2F
            )
            index++
        }
        canvas.drawPath(animPath, paint)
    }

    override fun startAnim() {
        indexPerSecond = 50
        // Starts at 1 so that the loop's index - 1 refers to the point that was just moved to.
        index = 1
        animPath.reset()
        val firstPoint = animationPoints.first()
        animPath.moveTo(firstPoint.x, firstPoint.y)
        super.startAnim()
    }
}
