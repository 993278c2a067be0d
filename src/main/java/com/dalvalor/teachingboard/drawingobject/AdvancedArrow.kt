/*
 * Holds an arrow between a start and stop point in one of the ArrowType shapes, and writes it to
 * or reads it from a binary drawing file. saveTo writes a DrawingType tag and then the fields.
 * createFrom reads the same fields in the same order, starting after that tag, and rescales them
 * for the target screen. draw renders the whole arrow in one canvas call, while startAnim first
 * splits it into Line, Arc and ArrowLine parts in arrayObject and then hands over to
 * CompositeObject.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.FullscreenActivity
import java.io.BufferedInputStream
import java.io.FileOutputStream

/**
 * A composite arrow whose parts are built in `startAnim` from `arrowType` and the corner offsets
 * `rX` and `rY`.
 */
class AdvancedArrow(
                    private val startX : Float,
                    private val startY: Float,
                    private val stopX : Float,
                    private val stopY: Float,
                    private val length : Float,
                    private val width : Float,
                    private val arrowType : ArrowType,
                    private val rX : Float,
                    private val rY: Float,
                    private val paint: Paint) : CompositeObject() {

    companion object{
        /**
         * Points are scaled by rv and then shifted by dx or dy, while length, width, rX and rY are
         * only scaled. With rv 2 and dx 10, a stored startX of 5 becomes 20 and a stored rX of 5
         * becomes 10. Stroke width is scaled by rv too.
         */
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream , rv: Float, dx: Float, dy: Float): AdvancedArrow {
            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val stopX = bIS.readFloat() * rv + dx
            val stopY = bIS.readFloat() * rv + dy
            val length = bIS.readFloat() * rv
            val width = bIS.readFloat() * rv
            // A single byte holds the ArrowType ordinal, matching the one byte saveTo writes, so
            // reordering ArrowType changes how existing files read.
            val type = ArrowType.values()[bIS.read()]
            val rX = bIS.readFloat() * rv
            val rY = bIS.readFloat() * rv
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paint.strokeWidth *= rv
            return AdvancedArrow(startX,startY,stopX,stopY,length,width,type,rX,rY,paint)
        }
    }
    override fun draw(canvas: Canvas) {
        canvas.drawAdvancedArrow(startX, startY, stopX, stopY, length, width, arrowType, rX, rY, paint)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.ADVANCED_ARROW.ordinal.toByte()))
        file.write(startX.byteArray)
        file.write(startY.byteArray)
        file.write(stopX.byteArray)
        file.write(stopY.byteArray)
        file.write(length.byteArray)
        file.write(width.byteArray)
        file.write(arrowType.ordinal)
        file.writeFloat(rX)
        file.writeFloat(rY)
        file.write(paint.byteArray)
    }

    override fun startAnim() {
        // Parts are rebuilt from the fields on each call. A zero rX or rY matches no sign case and
        // falls through to the last startDeg.
        arrayObject = when(arrowType){
            ArrowType.STRAIGHT -> {
                arrayOf(ArrowLine(startX, startY, stopX, stopY, length, width,paint))
            }
            ArrowType.ARC_HV ->{
                // The start-to-stop box is mirrored about the stop row and the start column, so
                // the oval is centered at (startX, stopY) and its quarter arc joins the two
                // points. For example, start (0,0) and stop (10,20) give a box of -10..10 by
                // 0..40.
                val aY = startY.coerceAtMost(stopY*2 - startY)
                val aX = (startX*2 - stopX).coerceAtMost(stopX)
                val bY = (stopY*2 - startY).coerceAtLeast(startY)
                val bX = stopX.coerceAtLeast(startX*2 - stopX)
                val sweep = 90f
                val startDeg = when{
                    (rX > 0) && (rY > 0) -> 270f
                    (rX > 0) && (rY < 0) -> 0f
                    (rX < 0) && (rY < 0) -> 90f
                    else -> 180f
                }
                val invers = rX * rY < 0
                arrayOf(
                    Arc(aX,aY,bX,bY,startDeg,sweep, paint, invers)
                   )
            }
            ArrowType.ARC_VH ->{
                // Same as ARC_HV with the axes swapped, so the oval is centered at (stopX,
                // startY). Start (0,0) and stop (10,20) give a box of 0..20 by -20..20.
                val aY = (startY*2 - stopY).coerceAtMost(stopY)
                val aX = startX.coerceAtMost(stopX*2 - startX)
                val bY = stopY.coerceAtLeast(startY*2 - stopY)
                val bX = (stopX*2 - startX).coerceAtLeast(startX)
                val sweep = 90f
                val startDeg = when{
                    (rX > 0) && (rY > 0) -> 90f
                    (rX > 0) && (rY < 0) -> 180f
                    (rX < 0) && (rY < 0) -> 270f
                    else -> 0f
                }
                val invers = rX * rY > 0
                arrayOf(
                    Arc(aX,aY,bX,bY,startDeg,sweep, paint, invers),
                )
            }
            ArrowType.ROUND_HV -> {
                // A 2rX by 2rY box with a corner at (stopX, startY) rounds the turn. With start
                // (0,0), stop (40,30) and rX = rY = 5, the line ends at (35,0), the box is 30..40
                // by 0..10, and the arrow starts at (40,5).
                val aY = startY.coerceAtMost(startY+(rY*2))
                val aX = stopX.coerceAtMost(stopX-(rX*2))
                val bY = startY.coerceAtLeast(startY+(rY*2))
                val bX = stopX.coerceAtLeast(stopX-(rX*2))
                val sweep = 90f
                val startDeg = when{
                    (rX > 0) && (rY > 0) -> 270f
                    (rX > 0) && (rY < 0) -> 0f
                    (rX < 0) && (rY < 0) -> 90f
                    else -> 180f
                }
                arrayOf(
                    Line(startX,startY,stopX - rX,startY,paint),
                    Arc(aX, aY, bX, bY, startDeg, sweep,paint, rX*rY < 0f),
                    ArrowLine(stopX,startY+rY,stopX,stopY,length,width,paint)
                        )
            }
            ArrowType.ROUND_VH -> {
                // Vertical first: the box has a corner at (startX, stopY), the line stops rY short
                // of stopY, and the arrow leaves from startX + rX.
                val aY = stopY.coerceAtMost(stopY-rY*2)
                val aX = startX.coerceAtMost(startX+(rX*2))
                val bY = stopY.coerceAtLeast(stopY-rY*2)
                val bX = startX.coerceAtLeast(startX+(rX*2))
                val sweep = 90f
                val startDeg = when{
                    (rX > 0) && (rY > 0) -> 90f
                    (rX > 0) && (rY < 0) -> 180f
                    (rX < 0) && (rY < 0) -> 270f
                    else -> 0f
                }
                arrayOf(
                    Line(startX,startY,startX,stopY-rY,paint),
                    Arc(aX, aY, bX, bY, startDeg, sweep, paint, rX*rY>0f),
                    ArrowLine(startX+rX,stopY,stopX,stopY,length,width, paint)
                )
            }
            // Sharp right-angle turns without rounding. NORMAL_VH runs along the start column and
            // then the stop row; NORMAL_HV runs along the start row and then the stop column.
            ArrowType.NORMAL_VH -> arrayOf(
                Line(startX,startY,startX,stopY,paint),
                ArrowLine(startX,stopY,stopX,stopY,length,width,paint)
                    )
            ArrowType.NORMAL_HV -> arrayOf(
                Line(startX,startY,stopX,startY,paint),
                ArrowLine(stopX,startY,stopX,stopY,length,width,paint)
            )
        }
        super.startAnim()
    }
}
