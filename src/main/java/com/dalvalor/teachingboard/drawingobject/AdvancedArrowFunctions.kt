/*
 * Draws one arrow from a start point to a stop point in the ArrowType shape: straight, an elbow of
 * two legs, an elbow with a rounded corner of signed radii rX and rY, or one quarter ellipse.
 * Plain legs and arcs go straight to the Canvas. The last leg with its head goes to arrowLine, or
 * for the ARC types only the head goes through getArrowHeadPath.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint

fun Canvas.drawAdvancedArrow(startX: Float,
                             startY: Float,
                             stopX: Float,
                             stopY: Float,
                             length: Float,
                             width: Float,
                             arrowType: ArrowType,
                             rX: Float,
                             rY: Float,
                             paint: Paint) {
    when (arrowType) {
        ArrowType.STRAIGHT -> arrowLine(startX, startY, stopX, stopY, length, width, paint)

        ArrowType.NORMAL_HV -> {
            // The horizontal leg ends at (stopX, startY), exactly where the vertical arrow begins,
            // so the legs meet without a gap.
            drawLine(startX, startY, stopX, startY, paint)
            arrowLine(stopX, startY, stopX, stopY, length, width, paint)
        }

        ArrowType.NORMAL_VH -> {
            drawLine(startX, startY, startX, stopY, paint)
            arrowLine(startX, stopY, stopX, stopY, length, width, paint)
        }

        ArrowType.ROUND_HV -> {
            // The line stops rX short of stopX and the oval spans 2*rX by 2*rY. coerceAtMost and
            // coerceAtLeast order its edges whatever the signs. The sweep is always 90 degrees
            // clockwise, so the sign pair only picks the quadrant. For example, rX=10, rY=10,
            // stopX=100 and startY=0 give oval (80,0,100,20) swept from 270 to 360, that is from
            // (90,0) to (100,10), where the arrow starts.
            drawLine(startX, startY, stopX - rX, startY, paint)
            drawArc(stopX.coerceAtMost(stopX - 2 * rX),
                    startY.coerceAtMost(startY + 2 * rY),
                    stopX.coerceAtLeast(stopX - 2 * rX),
                    startY.coerceAtLeast(startY + 2 * rY),
                    when {
                        rX > 0 && rY > 0 -> 270f
                        rX > 0 && rY < 0 -> 0f
                        rX < 0 && rY < 0 -> 90f
                        else -> 180f},
                    90f, false, paint)
            arrowLine(stopX, startY + rY, stopX, stopY, length, width, paint)
        }

        ArrowType.ROUND_VH -> {
            drawLine(startX, startY, startX, stopY - rY, paint)
            drawArc(startX.coerceAtMost(startX + 2 * rX),
                    stopY.coerceAtMost(stopY - 2 * rY),
                    startX.coerceAtLeast(startX + 2 * rX),
                    stopY.coerceAtLeast(stopY - 2 * rY),
                    when {
                        rX > 0 && rY > 0 -> 90f
                        rX > 0 && rY < 0 -> 180f
                        rX < 0 && rY < 0 -> 270f
                        else -> 0f},
                    90f, false, paint)
            arrowLine(startX + rX, stopY, stopX, stopY, length, width, paint)
        }

        ArrowType.ARC_HV -> {
            // Mirroring gives an oval centred at (startX, stopY) with radii |stopX-startX| and
            // |stopY-startY|, so start sits on its top or bottom and stop on its side. The
            // quadrant still comes only from the signs of rX and rY.
            val endY = 2 * stopY - startY
            val endX = 2 * startX - stopX
            drawArc(endX.coerceAtMost(stopX),
                    startY.coerceAtMost(endY),
                    stopX.coerceAtLeast(endX),
                    endY.coerceAtLeast(startY),
                    when {
                        rX > 0 && rY > 0 -> 270f
                        rX > 0 && rY < 0 -> 0f
                        rX < 0 && rY < 0 -> 90f
                        else -> 180f},
                    90f, false, paint)
            // The head points along the vertical tangent at stop, measured from (stopX, startY).
            drawPath(getArrowHeadPath(stopX, startY, stopX, stopY, length, width), paint)
        }

        ArrowType.ARC_VH -> {
            // This is ARC_HV with the axes swapped: the centre is (stopX, startY) and the head
            // follows the horizontal tangent.
            val endY = 2 * startY - stopY
            val endX = 2 * stopX - startX
            drawArc(startX.coerceAtMost(endX),
                    endY.coerceAtMost(stopY),
                    endX.coerceAtLeast(startX),
                    stopY.coerceAtLeast(endY),
                    when {
                        rX > 0 && rY > 0 -> 90f
                        rX > 0 && rY < 0 -> 180f
                        rX < 0 && rY < 0 -> 270f
                        else -> 0f},
                    90f, false, paint)
            drawPath(getArrowHeadPath(startX, stopY, stopX, stopY, length, width), paint)
        }
    }
}
