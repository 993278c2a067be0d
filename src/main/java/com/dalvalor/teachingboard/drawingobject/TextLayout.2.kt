package com.dalvalor.teachingboard.drawingobject

import android.graphics.Canvas
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/** Draw String Text */
fun Canvas.textLayout(x: Float, y: Float, width: Int, text: String, paint: TextPaint, alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL): Int {
    val staticLayout: StaticLayout
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setLineSpacing(1f, 1f)
            .setAlignment(alignment)
            .build()
    } else {
        staticLayout = StaticLayout(text, paint, width, alignment, 1f, 1f, false)
    }

    save()
    translate(x, y)
    staticLayout.draw(this)
    restore()
    return staticLayout.height
}
