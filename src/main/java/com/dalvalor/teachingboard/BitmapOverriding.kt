/*
 * Scales bitmaps and rasterizes drawables into new ARGB_8888 bitmaps. proportionalResize finds a
 * size that fits inside a box while keeping the aspect ratio, then passes it to resizeTo, which
 * stretches the whole source onto a fresh canvas.
 */
package com.dalvalor.teachingboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

fun Bitmap.proportionalResize(maxWidth: Int, maxHeight: Int): Bitmap {
    var resultWidth   = maxWidth
    var resultHeight = maxHeight
    if (width <= maxWidth && height <= maxHeight) return this
    // The larger ratio decides which side reaches its limit. For example, 2048x1024 into 512x512
    // gives scales 4 and 2, so the height becomes 1024/4 = 256 and the result is 512x256.
    val widthScale  = width.toFloat() / maxWidth.toFloat()
    val heightScale = height.toFloat() / maxHeight.toFloat()
    if ( widthScale > heightScale) resultHeight = (height / widthScale).toInt()
    else resultWidth = (width / heightScale).toInt()
    return resizeTo(resultWidth, resultHeight)
}

fun Bitmap.resizeTo (newWidth: Int, newHeight: Int): Bitmap {
    val result = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawBitmap(this,
        Rect(0, 0 , width, height),
        Rect(0, 0, newWidth, newHeight),
        null)
    return result
}

fun Drawable.genBitmap(): Bitmap {
    val bmpResult = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmpResult)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bmpResult
}
