/*
 * Plays a list of child objects one after another: children before indexObject are drawn whole,
 * the current one is animated, and when it finishes the next one is started. Subclasses must fill
 * arrayObject with at least one child before calling startAnim.
 */
package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas

abstract class CompositeObject: DrawingObject() {
    var indexObject: Int = 0
    protected lateinit var arrayObject: Array<DrawingObject>
    override fun animIsEnd(): Boolean = indexObject >= arrayObject.size
    override fun startAnim() {
        super.startAnim()
        indexObject = 0
        arrayObject[indexObject].startAnim()
    }

    override fun saveProgress() {
        if (!this.animIsEnd()) {
            arrayObject[indexObject].saveProgress()
        }
    }

    override fun restoreProgress() {
        if (!this.animIsEnd()) {
            arrayObject[indexObject].restoreProgress()
        }
    }

    override fun drawAnim(canvas: Canvas) {

        var i = 0
        while (i < indexObject){
            arrayObject[i].draw(canvas)
            i++
        }
        // Expects the animation to be unfinished; once indexObject reaches the array size this
        // index is out of range.
        val drawingObject = arrayObject[indexObject]
        drawingObject.drawAnim(canvas)
        if (drawingObject.animIsEnd()){
            indexObject++
            if (indexObject < arrayObject.size) {
                arrayObject[indexObject].startAnim()
            }
        }
    }
}
