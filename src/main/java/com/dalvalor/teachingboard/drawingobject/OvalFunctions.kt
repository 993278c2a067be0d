/*
 * Draws the ellipse in the given box and, if paintHelper is set, its horizontal and vertical
 * center lines.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint

fun Canvas.oval(startX: Float, startY: Float, endX: Float, endY: Float, paint: Paint,paintHelper: Paint? = null){
    drawOval(startX, startY,endX,endY, paint)
    val centerX = (startX + endX) / 2F
    val centerY = (startY + endY) / 2F
    paintHelper?.let {
        drawLine(startX, centerY,endX,centerY, it)
        drawLine(centerX, startY,centerX,endY, it)
    }
}
