/*
 * Draws a circle from a centre and a point on its edge, with an optional helper paint for the
 * radius line, and writes or reads it as a type byte, four floats and two paints. Animation runs
 * in two phases. First an arc sweeps from 0 to 360 degrees as the inherited indexAnim grows. Then,
 * if a helper paint exists, the radius is animated as a child Line while the full circle stays
 * drawn. startAnim must run before drawAnim, since it resets the phase and builds the Line.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.graphics.Paint
import com.dalvalor.teachingboard.FullscreenActivity
import com.dalvalor.teachingboard.sqr
import java.io.BufferedInputStream
import java.io.FileOutputStream
import kotlin.math.sqrt

fun Canvas.circle(cX: Float,cY: Float,endX: Float,endY: Float,paint: Paint,paintHelper: Paint? = null): Array<Any> {
    // The radius is the distance from the centre to the end point, e.g. centre (0,0) and end (3,4)
    // give 5.
    drawCircle(cX,cY, sqrt((endX - cX).sqr + (endY - cY).sqr),paint)
    if (paintHelper != null){
        drawLine(cX,cY,endX,endY,paintHelper)
    }
    return arrayOf()
}
class Circle(
    private val cX: Float,
    private val cY: Float,
    private val endX: Float,
    private val endY: Float,
    private val paint: Paint,
    private val paintHelper: Paint? = null

): DrawingObject() {
    override fun draw(canvas: Canvas) {
        canvas.circle(cX,cY,endX,endY,paint,paintHelper)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.CIRCLE.ordinal.toByte()))
        file.writeFloat(cX)
        file.writeFloat(cY)
        file.writeFloat(endX)
        file.writeFloat(endY)
        file.write(paint.byteArray)
        file.write(generateByteArray(paintHelper))
    }
    companion object{
        /**
         * Reads fields in the order saveTo writes them, then scales coordinates by rv and shifts
         * them by dx or dy, e.g. a stored 10 with rv 2 and dx 5 becomes 25; stroke widths are
         * scaled by rv too.
         */
        fun createFrom(context: FullscreenActivity, bIS: BufferedInputStream, rv: Float, dx: Float, dy: Float): Circle {
            val startX = bIS.readFloat() * rv + dx
            val startY = bIS.readFloat() * rv + dy
            val endX = bIS.readFloat() * rv + dx
            val endY = bIS.readFloat() * rv + dy
            val paint = bIS.readPaint(context.drawingCanvasView.defaultPaint)
            paint.strokeWidth *= rv
            val paintHelper = bIS.readNullablePaint(context.drawingCanvasView.defaultPaint)
            paintHelper?.let { it.strokeWidth *= rv }
            return Circle(startX, startY, endX, endY, paint, paintHelper)
        }
    }
    //Animation
    private var line: Line? = null
    private val radius = sqrt((endX - cX).sqr + (endY - cY).sqr)
    private val left = cX - radius
    private val top = cY - radius
    private val right = cX + radius
    private val bottom = cY + radius

    private var drawingCircle = true


    /**
     * With no helper Line the animation ends once indexAnim passes 360; with one, it stays
     * unfinished during the arc phase and then follows the Line.
     */
    override fun animIsEnd(): Boolean =
        if (line == null){
            indexAnim > 360
        }
        else if (!drawingCircle ){
            line!!.animIsEnd()
        }
        else{
            false
        }

    override fun startAnim() {
        // Speed is inversely proportional to radius, e.g. radius 100 gives 1000 and radius 50
        // gives 2000.
        pixelPerSecond = (100000 / radius).toInt()
        drawingCircle = true
        paintHelper?.let { line = Line(cX,cY,endX,endY, it) }
        super.startAnim()
    }


    override fun drawAnim (canvas: Canvas) {
        if (drawingCircle){
            if ( indexAnim >= 360){
                line?.startAnim()
                drawingCircle = false
            }
            canvas.drawArc(left,top,right,bottom,0f,indexAnim.coerceAtMost(360).toFloat(),false,paint)
        }
        else{
            line?.drawAnim(canvas)
            canvas.drawCircle(cX,cY, sqrt((endX - cX).sqr + (endY - cY).sqr),paint)
        }
    }
}
