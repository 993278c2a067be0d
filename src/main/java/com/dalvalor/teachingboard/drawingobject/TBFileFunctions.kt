/*
 * Defines the header constants and the stream helpers that the drawing objects serialize through.
 * Each reader consumes fields in the order its writer emits them, so the two must change together.
 * The nullable readers read nothing past their presence byte unless it is 1.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.text.TextPaint

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream

const val initialTBFile = "TeachingBoard2020"
const val TBFileVersion = 56
fun BufferedInputStream.readInt() = ByteArray(4).apply { read(this) }.int
fun BufferedInputStream.readFloat() = Float.fromBits(ByteArray(4).apply { read(this) }.int)
fun BufferedInputStream.readPaint(refPaint: Paint): Paint {
    return Paint(refPaint).apply {
        val color = readInt()
        // A stored colour of 0 also sets CLEAR mode, making the paint erase instead of draw.
        if (color == 0) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        this.color = color
        strokeWidth = readFloat()
        // The path effect is stored as one byte and mapped into pathEffectData modulo 3, so byte 4
        // picks index 1.
        pathEffect = pathEffectData[read() % 3]
    }
}

fun BufferedInputStream.readTextPaint(refPaint: Paint) = TextPaint(refPaint).apply {
    color = readInt()
    textSize = readFloat()
    // An alignment byte outside LEFT, CENTER and RIGHT leaves the reference paint's alignment in
    // place.
    Paint.Align.values().getOrNull(read())?.let { textAlign = it }
}

/**
 * Text is an int byte count followed by the bytes, as writeText emits them; the count is in bytes,
 * not characters.
 */
fun BufferedInputStream.readText(): String {
    return readByteArray(readInt()).text
}

private fun BufferedInputStream.readByteArray(count: Int): ByteArray {
    require(count >= 0) { "Invalid length: $count" }
    val out = ByteArrayOutputStream(minOf(count, 8192))
    val buffer = ByteArray(minOf(count, 8192))
    var remaining = count
    while (remaining > 0) {
        val n = read(buffer, 0, minOf(buffer.size, remaining))
        if (n < 0) break
        out.write(buffer, 0, n)
        remaining -= n
    }
    return out.toByteArray()
}

/**
 * Kotlin evaluates arguments left to right, so x is read before y, matching writePointF.
 */
fun BufferedInputStream.readPointF() = PointF(readFloat(), readFloat())
fun BufferedInputStream.readNullablePaint(refPaint: Paint) = if (read() == 1) Paint(refPaint).apply {
    color = readInt()
    strokeWidth = readFloat()
    pathEffect = pathEffectData[read() % 3]
} else null

fun BufferedInputStream.readNullableTextPaint(refPaint: Paint) = if (read() == 1) TextPaint(refPaint).apply {
    color = readInt()
    textSize = readFloat()
    Paint.Align.values().getOrNull(read())?.let { textAlign = it }
} else null


fun FileOutputStream.writeInt(int: Int) {
    write(int.byteArray)
}

fun FileOutputStream.writeFloat(float: Float) {
    write(float.byteArray)
}

fun FileOutputStream.writeText(text: String) {
    text.toByteArray().let {
        writeInt(it.size)
        write(it)
    }
}

fun FileOutputStream.writePointF(pointF: PointF) {
    writeFloat(pointF.x)
    writeFloat(pointF.y)
}
