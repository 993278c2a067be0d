package com.dalvalor.teachingboard

import kotlin.math.rint

/**
 * Rounds to the nearest multiple of number, ties to even; e.g. 48f.snap(32f) gives 64f.
 */
fun Float.snap(number: Float) :Float {
    return (rint(this / number) * number)
}
