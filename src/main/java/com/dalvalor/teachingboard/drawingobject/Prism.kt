/*
 * Draws an n-sided prism from a dragged rectangle, saves it, and rebuilds it as animated line
 * segments. getPrismBasePoints computes a flattened elliptical base and splits its corners into
 * groups. getPrism turns those groups into a solid path, a helper-painted path and a list of
 * labelled corners. Prism caches that result when it is constructed and draws it on each frame.
 * saveTo writes the constructor arguments in the order createFrom reads them, and startAnim
 * rebuilds the same edges as Line and Text children.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.text.TextPaint

import com.dalvalor.teachingboard.FullscreenActivity

import java.io.BufferedInputStream
import java.io.FileOutputStream

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class Prism(val startX: Float, val startY: Float, val endX: Float, val endY: Float,
            val size: Int,
            val paint: Paint,
            val paintHelper: Paint,
            val paintText: TextPaint
    ): CompositeObject() {
    var frontPath: Path
    var coveredPath: Path
    var points: Array<PointF>
    // constructor
    init {
        // getPrism returns the solid path, the helper path and the corner array in that order, and
        // the three casts depend on that order.
        val prism = getPrism(startX, startY, endX, endY, size)
        this.frontPath = prism.first() as Path
        this.coveredPath = prism[1] as Path
        this.points = prism.last() as Array<PointF>
    }
    override fun draw(canvas: Canvas) {
        canvas.drawPath(frontPath, paint)
        canvas.drawPath(coveredPath, paintHelper)
        // Labels run A, B, C over the base corners first and then over the matching top corners.
        // Each label is drawn 48 px left of and 16 px above its corner.
        var char = 'A'
        for (point in points) {
            canvas.drawText(char.toString(), point.x - 48, point.y - 16, paintText)
            char++
        }
    }

    override fun saveTo(file: FileOutputStream) {
        // createFrom begins reading at startX, so the type byte must be consumed before it is
        // called. The remaining fields must stay in this order.
        file.write(byteArrayOf(DrawingType.PRISM.ordinal.toByte()))
        file.writeFloat(startX)
        file.writeFloat(startY)
        file.writeFloat(endX)
        file.writeFloat(endY)
        file.writeInt(size)
        file.write(paint.byteArray)
        file.write(paintHelper.byteArray)
        file.write(paintText.byteArray)
    }

    companion object {
        /**
         * Coordinates are scaled by rv and then shifted by dx or dy. Stroke widths and text size
         * are scaled by rv only, and size is kept unchanged.
         */
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream, rv: Float, dx: Float, dy: Float): DrawingObject {
            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val endX = bIS.readFloat() * rv + dx
            val endY = bIS.readFloat() * rv + dy
            val size = bIS.readInt()
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paint.strokeWidth = paint.strokeWidth * rv
            val paintHelper = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paintHelper.strokeWidth = paintHelper.strokeWidth * rv
            val paintText = bIS.readTextPaint(context.drawingCanvasView.defaultTextPaint)
            paintText.textSize = paintText.textSize * rv
            return Prism(startX, startY, endX, endY, size, paint, paintHelper, paintText)
        }
    }

    override fun startAnim() {
        // The height is the vertical extent of the drag, made negative so the top face sits above
        // the base. The base lies at the larger of startY and endY.
        val baseY = -abs(startY - endY)
        val basePoints = getPrismBasePoints(startX, endX, endY.coerceAtLeast(startY), size)
        val baseLine = basePoints.first()
        val verticalLines = basePoints.last().map {
            Line(it.x, it.y + baseY, it.x, it.y, paint)
        }
        val hiddenVerticalLines = basePoints[1].map {
            Line(it.x, it.y + baseY, it.x, it.y, paintHelper)
        }
        // Appending the first corner closes the top face, so n corners give n segments.
        val backLines = (baseLine + baseLine.first()).windowed(2).map {
            Line(it.first().x, it.first().y + baseY, it.last().x, it.last().y + baseY, paint)
        }
        val frontLines = basePoints.last().windowed(2).map {
            Line(it.first().x, it.first().y, it.last().x, it.last().y, paint)
        }
        val hiddenFrontLines = basePoints[2].windowed(2).map {
            Line(it.first().x, it.first().y, it.last().x, it.last().y, paintHelper)
        }
        val texts = points.mapIndexed { index, pt ->
            Text(('A' + index).toString(), pt.x - 48, pt.y - 16, paintText)
        }
        arrayObject = (backLines + verticalLines + hiddenVerticalLines + frontLines + hiddenFrontLines + texts).toTypedArray()
        super.startAnim()
    }
}

fun Canvas.drawPrism(startX: Float, startY: Float, endX: Float, endY: Float, size: Int, paint: Paint, paintHelper: Paint, textPaint: TextPaint) {
    val prism = getPrism(startX, startY, endX, endY, size)
    this.drawPath(prism.first() as Path, paint)
    this.drawPath(prism[1] as Path, paintHelper)
    var char = 'A'
    for (point in (prism.last() as Array<PointF>)) {
        this.drawText(char.toString(), point.x - 48, point.y - 16, textPaint)
        char++
    }
}

fun getPrismBasePoints(startX: Float, endX: Float, endY: Float, num: Int): Array<List<PointF>> {
    // Each step rotates the corner vector by 2π/num. If num is 0, temp stays empty and minOf
    // throws.
    val angle = 2 * Math.PI / num
    val sin = sin(angle).toFloat()
    val cos = cos(angle).toFloat()
    var x = endX - startX
    var y = x * 0.3f
    val temp: ArrayList<PointF> = arrayListOf()
    // rotate the corner step by step and flatten it vertically into an ellipse
    for (i in 0 until num) {
        val xNew = x * cos + y * sin
        y = y * cos - x * sin
        x = xNew
        temp.add(PointF(startX + x, endY + y * 0.3f))
    }
    val left = temp.minOf { it.x }
    val right = temp.maxOf { it.x }
    val biggestX = temp.firstOrNull { point -> point.x == left }
    val biggestIndex = temp.indexOf(biggestX)
    // Joining the tail and the head of the list rotates it so that the leftmost corner comes
    // first. Example: num 4, startX 100, endX 200, endY 300 gives (130,270), (0,291), (70,330),
    // (200,309), which becomes (0,291), (70,330), (200,309), (130,270).
    val arranged = temp.drop(biggestIndex) + temp.dropLast(temp.size - biggestIndex)
    // A back corner lies strictly between the extremes and above the base centre line. In the
    // example this is only (130,270).
    val backLines = arranged.filter {
        it.x > left  &&
                it.x < right &&
                it.y < endY
    }
    // Sorting by x lets the group be joined left to right. In the example this gives (0,291),
    // (130,270), (200,309).
    val frontLines = arranged.filter {
        it.x == left ||
                it.x == right ||
                it.y <= endY
    }.sortedBy {it.x}
    // In the example this leaves (0,291), (70,330), (200,309).
    val hiddenFront = (arranged - backLines).sortedBy { it.x }
    // Callers index into this array: 0 is the rotated ring, 1 is the back corners, 2 is the filter
    // at 136 and 3 is the remainder.
    return arrayOf(arranged, backLines, frontLines, hiddenFront)
}


fun getPrism(startX: Float, startY: Float, endX: Float, endY: Float, num: Int): Array<Any> {
    val baseY = -abs(startY - endY)
    val temp = getPrismBasePoints(startX, endX, endY.coerceAtLeast(startY), num)
    val front = Path()
    with(front) {
        // Group 3 is drawn solid as the base polyline.
        moveTo(temp.last().first().x, temp.last().first().y)
        for (i in temp.last().drop(1)) {
            lineTo(i.x, i.y)
        }
        // Starting at the last ring corner makes the top-face loop close back through the first
        // corner.
        moveTo(temp.first().last().x, temp.first().last().y + baseY)
        for (i in temp.first()) {
            lineTo(i.x, i.y + baseY)
        }
        for (i in temp.last()) {
            moveTo(i.x, i.y)
            lineTo(i.x, i.y + baseY)
        }
    }
    val hiddenFront = Path()
    with(hiddenFront) {
        // Group 2 and the vertical edges at the back corners are drawn with the helper paint.
        moveTo(temp[2].first().x, temp[2].first().y)
        for (i in temp[2].drop(1)) {
            lineTo(i.x, i.y)
        }
        for (i in temp[1]) {
            moveTo(i.x, i.y + baseY)
            lineTo(i.x, i.y)
        }
    }
    // Base corners come first, then top corners in the same ring order, so the A-based labels pair
    // up across both faces.
    val points = (temp.first() + temp.first().map { PointF(it.x, it.y + baseY) }).toTypedArray()
    return arrayOf(front, hiddenFront, points)
}
