package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint

fun Canvas.cube(
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
    paint: Paint,
    paintHelper: Paint,
    paintText: TextPaint,
    cubeName: String = "ABCDEFGH"
) {
    // The quarter of the box width and height is the depth offset between the front and back
    // faces; a 400 by 400 box gives a 100 pixel offset.
    val dx = (endX - startX) / 4
    val dy = (endY - startY) / 4
    val endSxX0 = startX + dx
    val endSxY0 = startY + dy
    val endDxX0 = endX - dx
    val startDxY1 = endY - dy
    // The front face fills the lower-left three quarters of the box, so the back face is the same
    // size shifted right and up by the offset.
    drawRect(startX, endSxY0, endDxX0, endY, paint)
    // Edges hidden behind the front face use paintHelper so they can be styled apart from the
    // visible edges.
    drawLine(endSxX0, startY, endSxX0, startDxY1, paintHelper)
    drawLine(endSxX0, startDxY1, endX, startDxY1, paintHelper)
    drawLine(startX, endY, endSxX0, startDxY1, paintHelper)
    drawLine(endX, startY, endX, startDxY1, paint)
    drawLine(endSxX0, startY, endX, startY, paint)
    drawLine(startX, endSxY0, endSxX0, startY, paint)
    drawLine(endDxX0, endSxY0, endX, startY, paint)
    drawLine(endDxX0, endY, endX, startDxY1, paint)
    // label the eight vertices only when exactly one letter per vertex is given
    if(cubeName.length==8) {
        // Labels sit 48 pixels left of and 16 pixels above each vertex whatever the box size;
        // front face first, then back face.
        drawText(cubeName[0].toString(),startX -48,endY-16,paintText)
        drawText(cubeName[1].toString(),endDxX0 -48,endY-16,paintText)
        drawText(cubeName[2].toString(),endX -48,startDxY1-16,paintText)
        drawText(cubeName[3].toString(),endSxX0 -48,startDxY1-16,paintText)
        drawText(cubeName[4].toString(),startX -48,endSxY0-16,paintText)
        drawText(cubeName[5].toString(),endDxX0 -48,endSxY0-16,paintText)
        drawText(cubeName[6].toString(),endX -48,startY-16,paintText)
        drawText(cubeName[7].toString(),endSxX0 -48,startY-16,paintText)
    }
}
