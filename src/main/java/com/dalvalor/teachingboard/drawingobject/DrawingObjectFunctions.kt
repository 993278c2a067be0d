/*
 * Encodes values as little-endian byte arrays for the drawing file format and decodes them back.
 * Paints are reduced to a color, a float size and one byte naming a dash style or text alignment.
 * Nullable paints get a leading presence flag.
 */
@file:JvmName("DrawingObjectKt")

package com.dalvalor.teachingboard.drawingobject

import android.graphics.Bitmap
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.PointF
import android.text.TextPaint
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset

/**
 * An entry's position is the byte stored for a paint's dash effect, so this order is part of the
 * saved format.
 */
val pathEffectData = arrayOf(
    DashPathEffect(floatArrayOf(0f, 0f), 0f),
    DashPathEffect(floatArrayOf(8f, 16f), 0f),
    DashPathEffect(floatArrayOf(16f, 8f), 0f)
)

/**
 * Compares with ==, so only an effect equal to a table entry gets that entry's index; null or any
 * other effect gives default.
 */
fun getPathEffectIndex(pathEffect: PathEffect?, default: Byte = 0): Byte {
    if (pathEffect != null) {
        for (i in pathEffectData.indices) {
            if (pathEffectData[i] == pathEffect) {
                return i.toByte()
            }
        }
    }
    return default
}

val ByteArray.int: Int
    get() {
        var ans = 0
        // The last byte is the most significant, matching Int.byteArray: [1, 0, 0, 0] gives 1. Any
        // size other than 4 gives 0.
        if (this.size == 4) {
            for (i in this.reversedArray()) {
                ans = ans shl 8 or (i.toInt() and 0xff)
            }
        }
        return ans
    }

/**
 * Little-endian, matching Long.byteArray; any size other than 8 gives 0.
 */
val ByteArray.long: Long
    get() {
        var ans: Long = 0
        if (this.size == 8) {
            for (i in this.reversedArray()) {
                ans = ans shl 8 or (i.toLong() and 0xffL)
            }
        }
        return ans
    }

val ByteArray.text: String
    get() {
        return String(this, Charset.defaultCharset())
    }

val Long.byteArray: ByteArray
    get() {
        val ans = ByteArray(8)
        for (i in ans.indices) {
            ans[i] = (this shr (i * 8) and 0xffL).toByte()
        }
        return ans
    }

val Int.byteArray: ByteArray
    get() {
        val ans = ByteArray(4)
        for (i in ans.indices) {
            ans[i] = (this shr (i * 8) and 0xff).toByte()
        }
        return ans
    }

val Float.byteArray: ByteArray
    get() {
        val ans = ByteArray(4)
        // Stores the raw IEEE bits, so the float is written bit for bit.
        val temp = this.toBits()
        for (i in ans.indices) {
            ans[i] = (temp shr (i * 8) and 0xff).toByte()
        }
        return ans
    }

val Double.byteArray: ByteArray
    get() {
        val ans = ByteArray(8)
        val temp = this.toBits()
        for (i in ans.indices) {
            ans[i] = (temp shr (i * 8) and 0xffL).toByte()
        }
        return ans
    }

val Paint.byteArray: ByteArray
    get() {
        // Nine bytes: 4 for color, 4 for stroke width, 1 for the dash index.
        return color.byteArray
            .plus(
                strokeWidth.byteArray
                    .plus(getPathEffectIndex(pathEffect))
            )
    }

val TextPaint.byteArray: ByteArray
    get() {
        // Extension properties resolve by declared type, so a TextPaint held as a Paint is written
        // with the Paint layout instead of this one.
        return color.byteArray
            .plus(
                textSize.byteArray
                    .plus(textAlign.ordinal.toByte())
            )
    }

val PointF.byteArray: ByteArray
    get() {
        return x.byteArray.plus(y.byteArray)
    }

val Bitmap.byteArray: ByteArray
    get() {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 has no effect.
        compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

/**
 * A lone 0 byte means null; otherwise a 1 is followed by the 9 paint bytes, 10 bytes in all.
 */
fun generateByteArray(paint: Paint?): ByteArray {
    return if (paint == null) {
        byteArrayOf(0)
    } else {
        byteArrayOf(1).plus(paint.byteArray)
    }
}

fun generateByteArray(paint: TextPaint?): ByteArray {
    return if (paint == null) {
        byteArrayOf(0)
    } else {
        byteArrayOf(1).plus(paint.byteArray)
    }
}
