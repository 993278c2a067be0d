/*
 * Holds top-level view helpers and request-code constants.
 */
package com.dalvalor.teachingboard

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

// view
val LAYOUT_PARAM_ALIGN_CENTER = LinearLayout.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
).also {
    // This single instance is shared by every caller; it gives full width, weight 1 and margins of
    // 8 pixels.
    it.weight = 1f
    it.gravity = Gravity.CENTER
    it.marginStart = 8
    it.marginEnd = 8
    it.topMargin = 8
    it.bottomMargin = 8
}

var View.visible
    get() = visibility == View.VISIBLE
    set(value) {
        // Setting false uses GONE, so the view also gives up its layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

// permission
const val REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_DRAWING = 5
const val REQUEST_CODE_PERMISSION_LIST_EXTERNAL_DRAWING = 6

// other constants
const val REQUEST_CODE_CHOOSE_BOARD_IMAGE = 2
const val REQUEST_CODE_CHOOSE_IMAGE = 1

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Function counterpart of the visible property, used by toggleVisibility.
 */
fun View.visible() = visibility == View.VISIBLE

fun View.toggleVisibility() {
    if (visible()) hide() else show()
}

/**
 * Request codes 1 to 6 are all distinct, so results and permission replies can be told apart.
 */
const val REQUEST_CODE_PERMISSION_4_CHOOSE_IMAGE = 3
const val REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_IMAGE = 4
