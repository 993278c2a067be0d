/*
 * A bitmap placed at a position. It is saved as its position, a byte count and the encoded image
 * bytes. createFrom reverses this, decoding the bytes and resizing the bitmap by rv unless rv is
 * exactly 1. Animation reveals a growing top-left square of the image, clipped to the bitmap's
 * width and height.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect

import com.dalvalor.teachingboard.FullscreenActivity
import com.dalvalor.teachingboard.resizeTo

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.max

class Picture(private val bitmap: Bitmap,
              private val posX: Float,
              private val posY: Float) : DrawingObject() {
    /**
     * Integer copies for the Rect used in the animation. Because they are truncated, the animated
     * image can sit up to a pixel off from the Float position used by draw.
     */
    private val x = posX.toInt()
    private val y = posY.toInt()
    /**
     * The reveal is complete once pixelAnim passes the longer side.
     */
    private val endT = max(bitmap.width, bitmap.height)
    private val rectSrc = Rect()
    private val rectTarget = Rect()

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, posX, posY, null)
    }

    override fun saveTo(file: FileOutputStream) {
        file.write(byteArrayOf(DrawingType.PICTURE.ordinal.toByte()))
        file.writeFloat(posX)
        file.writeFloat(posY)
        // A length prefix is written before the bytes so that readBytes knows how many to consume.
        val byteArray = bitmap.byteArray
        file.writeInt(byteArray.size)
        file.write(byteArray)
    }

    companion object {
        fun createFrom(
            context: FullscreenActivity, bIS: BufferedInputStream,
            rv: Float,dx: Float, dy: Float
        ): Picture {
            val x = bIS.readFloat() * rv + dx
            val y = bIS.readFloat() * rv + dy
            val size = bIS.readInt()
            val bytes = readBytes(bIS, size)
            val bitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            return Picture(
                bitmap =  if(rv == 1f) bitmap else bitmap.resizeTo((bitmap.width*rv).toInt(),(bitmap.height*rv).toInt()),
                posX = x,
                posY = y
            )
        }

        /**
         * Loops because a single read may return fewer bytes than requested. If the stream ends
         * early it stops and returns a shorter array. A negative size throws before anything is
         * read.
         */
        private fun readBytes(bIS: BufferedInputStream, size: Int): ByteArray {
            if (size < 0) throw IOException("Invalid picture size: $size")
            // Initial capacity is capped at 8192, so a huge stored size does not reserve memory up
            // front.
            val out = ByteArrayOutputStream(minOf(size, 8192))
            val buffer = ByteArray(8192)
            var remaining = size
            while (remaining > 0) {
                val read = bIS.read(buffer, 0, minOf(buffer.size, remaining))
                if (read < 0) break
                out.write(buffer, 0, read)
                remaining -= read
            }
            return out.toByteArray()
        }
    }

    override fun animIsEnd(): Boolean = pixelAnim>endT

    override fun drawAnim(canvas: Canvas) {
        // For a 100×40 bitmap with pixelAnim at 60, 60×40 pixels are shown, copied unscaled from
        // the same corner.
        val w = pixelAnim.coerceAtMost(bitmap.width)
        val h = pixelAnim.coerceAtMost(bitmap.height)
        rectSrc.set(0,0,w,h)
        rectTarget.set(x,y,w+x,h+y)
        canvas.drawBitmap(bitmap, rectSrc,rectTarget,null)
    }
}
