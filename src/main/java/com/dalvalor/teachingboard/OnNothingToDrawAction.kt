/*
 * A shared callback that accepts a Canvas and draws nothing on it.
 */
package com.dalvalor.teachingboard

import android.graphics.Canvas

internal object OnNothingToDrawAction : (Canvas) -> Unit
   { override fun invoke(it: Canvas) { } }
