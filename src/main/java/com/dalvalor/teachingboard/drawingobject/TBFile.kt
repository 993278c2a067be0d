/*
 * Reads a saved board's header: a magic string, four ints and, only when the magic matches, an
 * icon bitmap. All reading happens in init, so afterwards bufferedInputStream sits just past the
 * header and can be read on for the drawing data.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.charset.Charset

class TBFile(fIn: InputStream, val file: File? = null) {
    constructor(file: File) : this(FileInputStream(file), file)

    val bufferedInputStream = BufferedInputStream(fIn)
    /**
     * Measured with available() on the fresh stream, before any header byte is read.
     */
    val size = bufferedInputStream.available()
    val initString: String
    val isTBFile: Boolean
    val version: Int
    val width: Int
    val height: Int
    val iconSize: Int
    val icon: Bitmap?

    init {
        val initBytes = ByteArray(initialTBFile.toByteArray().size)
        bufferedInputStream.read(initBytes)
        this.initString = String(initBytes, Charset.defaultCharset())
        this.isTBFile = this.initString == initialTBFile

        this.version = bufferedInputStream.readInt()
        this.width = bufferedInputStream.readInt()
        this.height = bufferedInputStream.readInt()
        this.iconSize = bufferedInputStream.readInt()
        this.icon = if (isTBFile) {
            val iconBytes = readByteArray(bufferedInputStream, iconSize)
            BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.size)
        } else null
    }

    /**
     * Reads in chunks of at most 8192 bytes and stops early at end of stream, so the result can be
     * shorter than count. A negative count throws.
     */
    private fun readByteArray(input: BufferedInputStream, count: Int): ByteArray {
        require(count >= 0) { "Invalid length: $count" }
        val out = ByteArrayOutputStream(minOf(count, 8192))
        val buffer = ByteArray(minOf(count, 8192))
        var remaining = count
        while (remaining > 0) {
            val n = input.read(buffer, 0, minOf(buffer.size, remaining))
            if (n < 0) break
            out.write(buffer, 0, n)
            remaining -= n
        }
        return out.toByteArray()
    }

}
