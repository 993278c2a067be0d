/*
 * Gives every drawing shape a save hook and a time-driven animation index. Shapes that animate in
 * steps read indexAnim, while the defaults draw at once and report the animation finished.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import java.io.FileOutputStream

abstract class DrawingObject {
    companion object {
        var speed: Float = 1f
    }

    private var timeStart: Long = 0L
    private var progressStored: Int = 0
    private val timeProgress: Long
        get() = System.currentTimeMillis() - timeStart
    var pixelPerSecond: Int = 1000
    var indexPerSecond: Int
        get() = pixelPerSecond
        set(v) {
            pixelPerSecond = v
        }
    abstract fun draw(canvas: Canvas)
    abstract fun saveTo(file: FileOutputStream)
    /**
     * Elapsed milliseconds times the shared speed and the rate, over 1000: 500 ms at speed 1 and a
     * rate of 1000 gives 500.
     */
    val indexAnim: Int
        get() = (speed * timeProgress * pixelPerSecond / 1000).toInt()
    val pixelAnim: Int
        get() = indexAnim
    open fun saveProgress() {
        progressStored = indexAnim
    }

    open fun restoreProgress() {
        // Backdates timeStart so that indexAnim resumes at the stored value under the current
        // speed: a stored 500 at rate 1000 and speed 1 puts the start 500 ms ago.
        timeStart = System.currentTimeMillis() -
                (progressStored * 1000 / (pixelPerSecond * speed)).toLong()
    }

    open fun startAnim() {
        timeStart = System.currentTimeMillis()
    }

    open fun drawAnim(canvas: Canvas) {
        draw(canvas)
    }

    open fun animIsEnd() = true
}
