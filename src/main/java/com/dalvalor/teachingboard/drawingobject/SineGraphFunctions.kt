/*
 * Draws one sine period between startX and endX as straight segments, one per pixel, building a
 * new path on each call.
 */
@file:JvmName("SineGraphKt")

package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import kotlin.math.sin

fun Canvas.sineGraph(startX: Float, startY: Float, endX: Float, endY: Float, startAngle: Float, paint: Paint){
    val h = startY-endY
    val w = endX - startX
    // Per-pixel phase step; e.g. w = 200 gives π/100.
    val angle = 2*kotlin.math.PI/w
    val path = Path()
    path.moveTo(startX, endY - sin(startAngle)*h)
    (if (w > 0f) 0 until w.toInt() else 0 downTo w.toInt()).forEach {
        path.lineTo(startX+it, endY - sin(startAngle+it*angle).toFloat()*h)
    }
    drawPath(path, paint)
}
