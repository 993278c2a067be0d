/*
 * Builds a regular polygon Path centred on the start point, which drawPolygon rebuilds and draws
 * on each call.
 */
@file:JvmName("RegularPolygonKt")

package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import kotlin.math.cos
import kotlin.math.sin

fun Canvas.drawPolygon(startX: Float, startY: Float, endX: Float, endY: Float, num: Int, paint: Paint) = drawPath(getPolygone(startX, startY, endX, endY, num), paint)
fun getPolygone(startX: Float, startY: Float, endX: Float, endY: Float, num: Int): Path {
    val angle = 2 * kotlin.math.PI / num
    val sin = sin(angle).toFloat()
    val cos = cos(angle).toFloat()
    var dx = endX - startX
    var dy = endY - startY
    val path = Path()
    // Vertices start at the end point taken relative to the centre; the num-th rotation returns to
    // it and closes the outline, and offset then moves the shape into place.
    path.moveTo(dx, dy)
    (1..num).forEach {
        val x = cos * dx + sin * dy
        val y = - sin * dx + cos * dy
        path.lineTo(x, y)
        dx = x
        dy = y
    }
    path.offset(startX, startY)
    return path
}
