/*
 * Draws an isosceles triangle directly on a canvas: a base at endY, two sides meeting at the
 * midpoint of startX and endX on startY, and an optional height line in paintHelper.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint

fun Canvas.isoscelesTriangle(
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
    paint: Paint,
    paintHelper: Paint? = null
) {
    val centerX = (startX + endX) / 2F
    drawLine(startX, endY, endX, endY, paint)
    drawLine(startX, endY, centerX, startY, paint)
    drawLine(endX, endY, centerX, startY, paint)
    paintHelper?.let { drawLine(centerX, endY, centerX, startY, it) }
}
