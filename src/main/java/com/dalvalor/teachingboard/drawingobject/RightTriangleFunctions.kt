/*
 * Draws a right triangle with its right angle at (startX, endY) in a single pass on the canvas.
 */
@file:JvmName("RightTriangleKt")

package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.absoluteValue
import kotlin.math.min

fun Canvas.rightTriangle(startX: Float, startY: Float, endX: Float, endY: Float, paint: Paint) {
    drawLine(startX, startY, endX, endY, paint)
    drawLine(startX, endY, endX, endY, paint)
    drawLine(startX, startY, startX, endY, paint)
    //right angle
    val d = min((endX - startX).absoluteValue, (endY - startY).absoluteValue)/8f
    val x = if(endX > startX) d else -d
    val y = if(endY > startY) d else -d
    drawRect(startX, endY-y, startX+x, endY, paint)
}
