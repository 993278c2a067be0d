/*
 * Draws two arrows from the corner (startX, endY), one horizontal to endX and one vertical to
 * startY, with heads sized from the stroke width.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint

fun Canvas.drawAxis(startX: Float,
                    startY: Float,
                    endX: Float,
                    endY: Float,
                    paint: Paint) {
    arrowLine(startX, endY, endX, endY, paint.strokeWidth * 5, paint.strokeWidth * 3, paint)
    arrowLine(startX, endY, startX, startY, paint.strokeWidth * 5, paint.strokeWidth * 3, paint)
}
