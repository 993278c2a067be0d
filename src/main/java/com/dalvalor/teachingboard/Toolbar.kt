package com.dalvalor.teachingboard

import android.content.Context
import android.graphics.Color
import android.os.Vibrator
import android.widget.ImageView

/** Builds the pen colour buttons of the activity's colour bar. */
object Toolbar {
    /**
     * Stays null until set; while it is null, initColorBar does nothing, not even vibrate.
     */
    var activity: FullscreenActivity? = null

    private val colors = intArrayOf(
        Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
        Color.CYAN, Color.BLUE, Color.MAGENTA, Color.GRAY, Color.rgb(255, 128, 0)
    )

    // Also called from billing work off the main thread, so the views are built on it.
    fun initColorBar(vibrate: Boolean) {
        // Captured into a local so the posted block and the vibration use this activity even if
        // the field changes later.
        val activity = activity ?: return
        activity.runOnUiThread {
            activity.binding.colorBar.removeAllViews()
            colors.forEach { color ->
                activity.binding.colorBar.addView(ImageView(activity).apply {
                    setImageResource(R.drawable.key_button)
                    setColorFilter(color)
                    layoutParams = LAYOUT_PARAM_ALIGN_CENTER
                    setOnClickListener { activity.setPenColor(color) }
                })
            }
        }
        // Not posted to the UI thread, so this may run before the rebuilt bar appears.
        if (vibrate) {
            (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100)
        }
    }
}
