/*
 * Builds a pyramid from a vertically squashed regular base polygon. getPyramidBasePoints splits
 * the base vertices into groups around the two vertices whose lines to the apex bound the outline.
 * getPyramid turns those groups into a solid path, a helper path and label points, and
 * Canvas.drawPyramid paints them.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.text.TextPaint

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

const val PYRAMID_STRETCH = 0.3f

fun Canvas.drawPyramid(startX: Float, startY: Float, endX: Float, endY: Float, size: Int, paint: Paint, paintHelper: Paint, paintText: TextPaint) {
    getPyramid(startX, startY, endX, endY, size)?.let {
        drawPath(it.first() as Path, paint)
        drawPath(it[1] as Path, paintHelper)
        val arrayPoint = it.last() as Array<PointF>
        arrayPoint.forEachIndexed { i,p ->
            drawText(('A'+i).toString(), p.x-48f, p.y-16f, paintText)
        }
    }
}

/**
 * @return the solid path, the helper path and the points to label, or null if the pyramid has no area
 */
fun getPyramid(startX: Float, startY: Float, endX: Float, endY: Float, size: Int): Array<Any>? {
        if (startX == endX || startY == endY) return null
        val topY = min(startY, endY)
        val bottomY = max(startY, endY)
        val basePoints = getPyramidBasePoints(startX, endX, topY, bottomY, size)
        val basePath = Path().apply {
            moveTo(basePoints.last().first().x, basePoints.last().first().y)
            basePoints.last().asSequence().drop(1).forEach { lineTo(it.x, it.y) }
            // Each point of the solid chain gets its own segment to the apex; the moveTo before
            // each one keeps the segments from joining.
            basePoints.last().forEach { moveTo(it.x,it.y); lineTo(startX, topY) }
        }
        val sidePath = Path().apply {
            // Group 2 is empty when the whole outline is solid, so the call to first() is guarded.
            if (basePoints[2].size > 1) {
                moveTo(basePoints[2].first().x, basePoints[2].first().y)
                basePoints[2].asSequence().drop(1).forEach { lineTo(it.x, it.y) }
            }
            basePoints[1].forEach { moveTo(startX, topY); lineTo(it.x, it.y) }
            moveTo(startX,topY); lineTo(startX, bottomY)
            basePoints.first().forEach { moveTo(startX, bottomY); lineTo(it.x, it.y) }
        }
        return arrayOf(basePath, sidePath, basePoints.first().toTypedArray() + PointF(startX, topY))
}

/**
 * Returns the base polygon points followed by the point groups used for the hidden and the visible edges.
 */
fun getPyramidBasePoints(startX: Float, endX: Float, topY: Float, bottomY: Float, size: Int): Array<List<PointF>> {
    // Each step rotates (x, y) by 2π/size, and y is squashed by PYRAMID_STRETCH around bottomY.
    // With size 4 and width 100, starting from (100, 30), the offsets from the base centre are
    // about (30, -30), (-100, -9), (-30, 30) and (100, 9).
    val angle = PI * 2 / size
    val cos = cos(angle).toFloat()
    val sin = sin(angle).toFloat()
    var x = (endX - startX)
    var y = x * PYRAMID_STRETCH
    val basePoints = Array(size) {
        val oldX = x
        x = x * cos + y * sin
        y = y * cos - oldX * sin
        PointF(x + startX, y * PYRAMID_STRETCH + bottomY)
    }.asList()
    // The left tangent vertex is the vertex left of startX whose line to the apex has the smallest
    // (y - topY) per unit of horizontal distance. The right one is found the same way, and first()
    // throws NoSuchElementException if a side has no vertex.
    val leftPoints = basePoints.filter { it.x < startX }
    val maxLeftSlope = leftPoints.fold(leftPoints.first()) { acc, point ->
        val m1 = (point.y - topY) / (startX - point.x)
        val m2 = (acc.y - topY) / (startX - acc.x)
        if (m1 < m2) point else acc
    }
    val rightPoints = basePoints.filter { it.x > startX }
    val maxRightSlope = rightPoints.fold(rightPoints.first()) { acc, point ->
        val m1 = (point.y - topY) / (point.x - startX)
        val m2 = (acc.y - topY) / (acc.x - startX)
        if (m1 < m2) point else acc
    }
    val maxLeftIndex = basePoints.indexOf(maxLeftSlope)
    val maxRightIndex = basePoints.indexOf(maxRightSlope)
    // The list is rotated to start at the left tangent vertex, and diff is the right tangent
    // vertex's index in it. In the example, with the base centre 200 below the apex, left is
    // (-100,-9) and right is (100,9), so the order becomes (-100,-9), (-30,30), (100,9), (30,-30)
    // and diff is 2.
    val rotateBasePoints = (basePoints.drop(maxLeftIndex) + basePoints.dropLast(size - maxLeftIndex))
    val diff = (maxRightIndex - maxLeftIndex + rotateBasePoints.size) % rotateBasePoints.size
    // Suppose the right tangent vertex directly precedes the left one, and their edge is steeper
    // than the left apex line. Then the whole outline is one closed solid chain and groups 1 and 2
    // are empty. Otherwise, in the example, sideEdge is the first three points, anotherSideEdge is
    // (100,9), (30,-30), (-100,-9), and brokenLine is (30,-30).
    val brokenLine = if (diff == rotateBasePoints.size - 1 &&
                ((maxLeftSlope.y - maxRightSlope.y) / (maxRightSlope.x - maxLeftSlope.x)) >
                ((maxLeftSlope.y - topY) / (startX - maxLeftSlope.x))) {
        rotateBasePoints.drop(rotateBasePoints.size)
    } else {
        rotateBasePoints.drop(diff + 1)
    }
    val sideEdge = if (diff == rotateBasePoints.size - 1 &&
            ((maxLeftSlope.y - maxRightSlope.y) / (maxRightSlope.x - maxLeftSlope.x)) >
            ((maxLeftSlope.y - topY) / (startX - maxLeftSlope.x))) {
        rotateBasePoints + rotateBasePoints.first()
    } else {
        rotateBasePoints.dropLast(rotateBasePoints.size - diff - 1)
    }
    val anotherSideEdge = if (diff == rotateBasePoints.size - 1 &&
            ((maxLeftSlope.y - maxRightSlope.y) / (maxRightSlope.x - maxLeftSlope.x)) >
            ((maxLeftSlope.y - topY) / (startX - maxLeftSlope.x))) {
        rotateBasePoints.drop(rotateBasePoints.size)
    } else {
        rotateBasePoints.drop(diff) + rotateBasePoints.first()
    }
    // rotate until the first two points go from left to right
    var baseEdge = rotateBasePoints
    // The loop ends within size steps, because the x steps around the closed polygon sum to zero
    // and so cannot all be negative; it needs size of at least 2.
    while (baseEdge[0].x > baseEdge[1].x) {
        baseEdge = baseEdge.drop(1) + baseEdge.first()
    }
    return arrayOf(baseEdge, brokenLine, anotherSideEdge, sideEdge)
}
