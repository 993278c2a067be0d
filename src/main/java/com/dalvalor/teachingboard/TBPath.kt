/*
 * Collects the points of one stroke in a shared list and draws a stroke as a chain of filled
 * quadrilaterals, whose half-width comes from the paint's stroke width. Callers start a stroke
 * with resetTo, extend it with add, then draw either the held points or a given list or array.
 * Every overload ends in the array version.
 */
package com.dalvalor.teachingboard

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

import java.util.ArrayList

object TBPath {
    private val points = arrayListOf<PointF>()

    fun getPoints(): Array<PointF> {
        // Returns a copy, so later adds do not change an array already handed out.
        return points.toTypedArray()
    }

    fun clear() {
        points.clear()
    }

    fun resetTo(x: Float, y: Float) {
        clear()
        add(x, y)
    }

    fun add(x: Float, y: Float) {
        points.add(PointF(x, y))
    }

    fun draw(canvas: Canvas, paint: Paint) {
        draw(canvas, points, paint)
    }

    fun draw(
        canvas: Canvas, points: ArrayList<PointF>, paint: Paint
    ) {
        draw(canvas, points.toTypedArray(), paint)
    }

    fun draw(
        canvas: Canvas, points: Array<PointF>, paint: Paint
    ) {
        // Half-width offset in pixels: a stroke width of 3 gives 6.
        val pixel = (paint.strokeWidth * 2).toInt()
        Logme("Dieksekusi dengan strok width = $pixel")

        val path = Path()
        var size = points.size
        // Strokes with fewer than pixel points keep a constant width; longer strokes taper over
        // their last points.
        val belowPixel = size < pixel
        var lastPixel = if (belowPixel || size > pixel) pixel else size

        // Only strokes with more than pixel / 2 points are drawn as segments; shorter non-empty
        // strokes become a single shape.
        if (points.size > pixel / 2) {
            // each segment is drawn as a quad; its width shrinks over the last points
            var prev = points[0]
            for (curr in points.drop(1)) {
                // size counts the points left from curr onward, so with pixel 6 and 10 points the
                // nine segments end at widths 6,6,6,6,5,4,3,2,1.
                size--
                val currPixel = if (belowPixel || size > pixel) pixel else size

                path.reset()

                // Corners are offset along one diagonal, so each quad runs from the previous width
                // to the current width.
                path.moveTo(prev.x - lastPixel, prev.y + lastPixel)
                path.lineTo(curr.x - currPixel, curr.y + currPixel)
                path.lineTo(curr.x + currPixel, curr.y - currPixel)
                path.lineTo(prev.x + lastPixel, prev.y - lastPixel)
                path.close()
                canvas.drawPath(path, paint)

                prev = curr
                lastPixel = currPixel
            }
        } else if (points.size > 0) {
            val prev = points[0]

            path.reset()
            // Draws a diamond centred one pixel offset right and down from the first point.
            path.moveTo(prev.x - pixel, prev.y + pixel)
            path.lineTo(prev.x + pixel, prev.y + pixel * 3)
            path.lineTo(prev.x + pixel * 3, prev.y + pixel)
            path.lineTo(prev.x + pixel, prev.y - pixel)
            path.close()
            canvas.drawPath(path, paint)
        }
    }

}
