/*
 * Draws text wrapped to a fixed width and animates it by revealing it step by step.
 * Canvas.textLayout does the StaticLayout work, and TextLayout stores its arguments and
 * round-trips them through saveTo and createFrom in the same order.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.dalvalor.teachingboard.FullscreenActivity
import com.dalvalor.teachingboard.Logme

import java.io.BufferedInputStream
import java.io.FileOutputStream

/** Draw String Text */
fun Canvas.textLayout(x: Float, y: Float, width: Int, text: String, paint: TextPaint, alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL): Int {
    // API 23 and later use the builder and older versions the constructor. Both add one pixel of
    // line spacing with a multiplier of 1.
    val staticLayout: StaticLayout
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setLineSpacing(1f, 1f)
            .setAlignment(alignment)
            .build()
    } else {
        staticLayout = StaticLayout(text, paint, width, alignment, 1f, 1f, false)
    }

    // StaticLayout draws from the origin, so the canvas is moved to x, y and then restored, which
    // keeps later drawing from being shifted. The return value is the laid-out height.
    save()
    translate(x, y)
    staticLayout.draw(this)
    restore()
    return staticLayout.height
}

class TextLayout(
    val x: Float,
    val y: Float,
    val width: Int,
    val text: String,
    val paint: TextPaint,
    val alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
) : DrawingObject() {
    override fun draw(canvas: Canvas) {
        canvas.textLayout(x, y, width, text, paint, alignment)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.TEXT_LAYOUT.ordinal.toByte()))
        file.write(x.byteArray)
        file.write(y.byteArray)
        file.writeInt(width)
        file.writeInt(text.toByteArray().size)
        file.write(text.toByteArray())
        paint.byteArray.let {
            Logme("paint size: $it")
            file.write(it)
        }
        // write(Int) stores only the low byte, which createFrom reads back as one byte; unknown
        // values fall back to ALIGN_NORMAL.
        file.write(alignment.ordinal)
    }

    /**
     * The animation runs ten index steps past the full text, and during those steps drawAnim keeps
     * showing the whole text.
     */
    override fun animIsEnd() = indexAnim >= text.length + 10
    override fun startAnim() {
        super.startAnim()
        indexPerSecond = 16
    }

    override fun drawAnim(canvas: Canvas) {
        canvas.textLayout(
            x,
            y,
            width,
            text.substring(0..indexAnim.coerceAtMost(text.length - 1)),
            paint,
            alignment
        )
    }

    companion object {
        fun createFrom(
            context: FullscreenActivity,
            bIS: BufferedInputStream,
            rv: Float,
            dx: Float,
            dy: Float
        ): TextLayout {
            // Width is scaled and then truncated, so 301 at rv 0.5 becomes 150.
            return TextLayout(
                bIS.readFloat() * rv + dx,
                bIS.readFloat() * rv + dy,
                (bIS.readInt() * rv).toInt(),
                bIS.readText(),
                context.drawingCanvasView.defaultTextPaint.let { paint ->
                    bIS.readTextPaint(paint)
                        .apply { textSize *= rv }
                },
                Layout.Alignment.values().getOrElse(bIS.read()) { Layout.Alignment.ALIGN_NORMAL }
            )
        }
    }
}
