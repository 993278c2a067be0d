/*
 * Draws a five-pointed star as one path, using the same rotation as FiveStar.startAnim.
 */
@file:JvmName("FiveStarKt")

package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

fun Canvas.fiveStar(cX: Float, cY: Float, endX: Float, endY: Float, paint: Paint) {
    val path = Path()
    val sin = sin(4 * PI / 5).toFloat()
    val cos = cos(4 * PI / 5).toFloat()

    // Builds the path around the origin, starting at the outer point, and shifts it to the centre
    // at the end; the five rotations bring it back to about the starting point, closing the
    // outline.
    var vX = endX - cX
    var vY = endY - cY
    path.moveTo(vX, vY)
    for (i in 1 until 6) {
        val tempX = vX
        val tempY = vY
        vX = tempX * cos + tempY * sin
        vY = tempY * cos - tempX * sin
        path.lineTo(vX, vY)
    }
    path.offset(cX, cY)
    drawPath(path, paint)
}
