/*
 * Draws the rectangle with paint and, only when a helper paint is given, its start-to-end
 * diagonal.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint

fun Canvas.rectangle(startX: Float, startY: Float, endX: Float, endY: Float, paint: Paint, paintHelper: Paint? = null) {
    drawRect(startX, startY, endX, endY, paint)
    paintHelper?.let { drawLine(startX, startY, endX, endY, it) }
}
