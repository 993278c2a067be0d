/*
 * Three line kinds, declared in this order; nothing here gives them behavior.
 */
package com.dalvalor.teachingboard.drawingobject

enum class LineType {
    FREE_LINE,
    HORIZONTAL_LINE,
    VERTICAL_LINE
}
