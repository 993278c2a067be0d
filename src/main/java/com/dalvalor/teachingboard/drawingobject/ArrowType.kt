/*
 * Names the arrow shapes for drawAdvancedArrow; HV draws the horizontal leg first.
 */
package com.dalvalor.teachingboard.drawingobject

enum class ArrowType {
    STRAIGHT,
    NORMAL_HV, NORMAL_VH,
    ROUND_HV, ROUND_VH,
    ARC_HV, ARC_VH
}
