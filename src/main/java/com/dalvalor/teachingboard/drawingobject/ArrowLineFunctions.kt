/*
 * Builds arrow outlines as Paths. getArrowHeadPath traces a notched head at the end point,
 * getArrowLinePath adds the shaft back to the start, and arrowLine paints the result.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import kotlin.math.sqrt

fun Canvas.arrowLine(startX: Float, startY: Float,
                     endX: Float, endY: Float,
                     length: Float,
                     width: Float,
                     paint: Paint) =
        drawPath(getArrowLinePath(startX, startY, endX, endY,
                length, width), paint)

fun getArrowLinePath(startX: Float, startY: Float, endX: Float, endY: Float, length: Float, width: Float): Path =
    getArrowHeadPath(startX, startY, endX, endY, length, width)
        .apply {
            lineTo(startX, startY)
        }

fun getArrowHeadPath(startX: Float, startY: Float, endX: Float, endY: Float, length: Float, width: Float): Path {
    val deltaX = endX - startX
    val deltaY = endY - startY
    // A zero-length line makes d zero, so every computed coordinate becomes NaN.
    val d = sqrt(deltaX * deltaX + deltaY * deltaY)
    // unit vector perpendicular to the line
    val r1x = -deltaY / d
    val r1y = deltaX / d
    val widthPer2 = width / 2f
    val listOfR = floatArrayOf(0f, -widthPer2,
            0f, widthPer2)
    // Each point lies listOfR along the perpendicular and listOfD back from the end along the
    // line. For example, (0,0) to (10,0) with length 6 and width 4 gives (10,0), (4,-2), (6,0),
    // (4,2), (10,0): a dart notched at two thirds of its length.
    val listOfD = floatArrayOf(0f, length, 2 * length / 3, length)
    val path = Path().apply {
        moveTo(endX, endY)
        for(index in listOfR.indices)
            lineTo(listOfR[index] * r1x - listOfD[index] * r1y + endX,
                    listOfR[index] * r1y + listOfD[index] * r1x + endY)
        lineTo(endX, endY)
    }
    return path
}
