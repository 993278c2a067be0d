/*
 * Draws a sphere outline as a circle plus a flattened equator ellipse, and with a text paint also
 * marks and labels its radius.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint

fun Canvas.sphere(
    cX: Float,
    cY: Float,
    radius: Float,
    paint: Paint,
    paintHelper: Paint,
    paintText: TextPaint? = null
) {
    drawCircle(cX, cY, radius, paint)
    // The ellipse box is the full diameter wide and radius/2 tall (80 by 20 for radius 40).
    // Sweeping 0 to 180 degrees clockwise from three o'clock gives its lower half.
    drawArc(
        cX - radius,
        cY - radius / 4,
        cX + radius,
        cY + radius / 4,
        0f,
        180f,
        false,
        paint
    )

    drawArc(
        cX - radius,
        cY - radius / 4,
        cX + radius,
        cY + radius / 4,
        180f,
        180f,
        false,
        paintHelper
    )

    drawArc(
        cX - radius,
        cY - radius / 4,
        cX + radius,
        cY + radius / 4,
        180f,
        180f,
        false,
        paintHelper
    )

    if (paintText != null) {
        drawText("r", (cX + cX + radius) / 2, cY - 16f, paintText)
        drawLine(cX, cY, cX + radius, cY, paintHelper)
    }
}
