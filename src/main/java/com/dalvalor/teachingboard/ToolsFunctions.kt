/*
 * Top-level extension helpers and constants; the JvmName annotation exposes them to Java as
 * ToolsKt.
 */
@file:JvmName("ToolsKt")

package com.dalvalor.teachingboard

import android.content.Context
import android.text.Editable
import android.util.Log

val MY_UPDATE_CODE = 101

val String.editable: Editable
    get() = Editable.Factory.getInstance().newEditable(this)

// Joins two strings with a newline in between
infix fun String.nL(string: String): String {
    return "$this\n$string"
}

/**
 * Uses integer math, so 10 dp at 420 dpi gives 4200/160 = 26 after truncation.
 */
fun Int.dpToPx(context: Context): Int
{
    return this* context.resources.displayMetrics.densityDpi /160
}

fun Logme(message: String)
{
    Log.d("TeachingBoardDebug", "\n$message")
}

val Long.localTimeFormat: String
    get() = Tools.genDateTimeFormat(this)

/**
 * Builds consecutive characters starting at the receiver: 'a'.genString(3) is "abc", and a length
 * of zero or less gives "".
 */
fun Char.genString(length: Int): String
{
    var s=""
    var c = this
    while (s.length<length)
    {
        s += c
        c++
    }

    return s
}

val Float.sqr: Float
    get() = this*this
