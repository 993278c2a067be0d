/*
 * Each ordinal is written as an object's first saved byte, so reordering or inserting constants
 * changes how saved files decode.
 */
package com.dalvalor.teachingboard.drawingobject

enum class DrawingType {
    CALLIGRAPHY, FREE_STROKE, LINE,
    RECTANGLE, CIRCLE, OVAL,
    ISOSCELES_TRIANGLE, RIGHT_TRIANGLE, CUBE,
    CYLINDER, CONE, SPHERE, ARROW_LINE,
    PICTURE, TEXT_LAYOUT, TEXT, POLYGON,
    ARC, ROUND_RECTANGLE, FIVE_STAR, ADVANCED_ARROW,
    AXIS, SINE_GRAPH,
    PYRAMID, PRISM
}
