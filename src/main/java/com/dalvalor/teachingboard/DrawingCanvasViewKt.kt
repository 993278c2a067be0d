@file:JvmName("DrawingCanvasViewKt")

package com.dalvalor.teachingboard

/**
 * Grid step used by snap, in pixels.
 */
private const val SNAP_NUMBER = 32f
private const val ERASER_WIDTH = 120f
