/*
 * Draws a whole cylinder in one call, with the same geometry that Cylinder.startAnim splits into
 * parts.
 */
@file:JvmName("CylinderKt")

package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint

fun Canvas.cylinder(
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
    paint: Paint,
    paintHelper: Paint? = null
) {
    val height = (endX - startX) / 8
    // Android sweeps angles clockwise from three o'clock, so 0 to 180 covers the lower, front half
    // of the bottom ellipse; the 180-to-180 arc below covers the back half.
    drawArc(startX, endY - height, endX, endY + height, 0f, 180f, false, paint)
    drawOval(startX, startY - height, endX, startY + height, paint)
    drawLine(startX, startY, startX, endY, paint)
    drawLine(endX, startY, endX, endY, paint)
    if (paintHelper != null) {
        drawArc(startX, endY - height, endX, endY + height, 180f, 180f, false, paintHelper)
    }
}
