/*
 * Models a pyramid whose apex is at (startX, smaller y) and whose base is centred at (startX,
 * larger y), with size base vertices and endX - startX setting the base radius. draw paints it in
 * one pass through Canvas.drawPyramid. startAnim rebuilds the same solid edges, helper edges and
 * labels as Line and Text parts from getPyramidBasePoints. saveTo and createFrom share one binary
 * layout apart from the type byte, so their field order must match.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.text.TextPaint

import com.dalvalor.teachingboard.FullscreenActivity

import java.io.BufferedInputStream
import java.io.FileOutputStream

import kotlin.math.max
import kotlin.math.min

class Pyramid(
        val startX: Float,
        val startY: Float,
        val endX: Float,
        val endY: Float,
        val size: Int,
        val paint: Paint,
        val paintHelper: Paint,
        val paintText: TextPaint) : CompositeObject() {

    override fun draw(canvas: Canvas) {
        canvas.drawPyramid(startX, startY, endX, endY, size, paint, paintHelper, paintText)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.PYRAMID.ordinal.toByte()))
        file.writeFloat(startX)
        file.writeFloat(startY)
        file.writeFloat(endX)
        file.writeFloat(endY)
        file.writeInt(size)
        file.write(paint.byteArray)
        file.write(paintHelper.byteArray)
        file.write(paintText.byteArray)
    }

    override fun startAnim() {
        // A zero-width or zero-height pyramid builds no parts and does not reach super.startAnim.
        if (startX == endX || startY == endY) return
        val topY = min(startY, endY)
        val bottomY = max(startY, endY)
        val basePoints = getPyramidBasePoints(startX, endX, topY, bottomY, size)
        val lines = mutableListOf<DrawingObject>()
        // Solid parts come from the last point group: the edges between its consecutive points,
        // plus a line from the apex to each of its points.
        basePoints.last().windowed(2).forEach { (a, b) ->
            lines.add(Line(a.x, a.y, b.x, b.y, paint))
        }
        basePoints.last().forEach { point ->
            lines.add(Line(startX, topY, point.x, point.y,paint))
        }
        // Helper parts are the group-2 chain, apex lines to the group-1 points, the height line
        // from the apex to the base centre, and lines from the centre to each group-0 vertex.
        val helperLines = mutableListOf<DrawingObject>()
        basePoints[2].windowed(2).forEach { (a, b) ->
            helperLines.add(Line(a.x, a.y, b.x, b.y, paintHelper))
        }
        basePoints[1].forEach { point ->
            helperLines.add(Line(startX, topY, point.x, point.y, paintHelper))
        }
        helperLines.add(Line(startX, topY, startX, bottomY, paintHelper))
        basePoints.first().forEach { point ->
            helperLines.add(Line(startX, bottomY, point.x, point.y, paintHelper))
        }
        // Letters run A, B, ... over the group-0 vertices in order, and the next letter goes on
        // the apex, with the same offset that drawPyramid uses.
        val labels = (basePoints.first() + PointF(startX, topY)).mapIndexed { i, p ->
            Text(('A'+i).toString(), p.x - 48f, p.y - 16f, paintText)
        }.toList()
        arrayObject = (lines + helperLines + labels).toTypedArray()
        super.startAnim()
    }

    companion object {
        /**
         * Positions are scaled by rv and then shifted, so a stored 100 with rv 2 and dx 10 becomes
         * 210; the paints scale only their stroke width or text size by rv.
         */
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream, rv: Float, dx: Float, dy: Float): DrawingObject {
            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val endX = bIS.readFloat() * rv + dx
            val endY = bIS.readFloat() * rv + dy
            val size = bIS.readInt()
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint).apply { strokeWidth *= rv }
            val paintHelper = bIS.readPaint(context.drawingCanvasView.defaultPaint).apply { strokeWidth *= rv }
            val paintText = bIS.readTextPaint(context.drawingCanvasView.defaultTextPaint).apply { textSize *= rv }
            return Pyramid(startX, startY, endX, endY, size, paint, paintHelper, paintText)
        }
    }
}
