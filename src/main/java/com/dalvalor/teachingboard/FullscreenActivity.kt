package com.dalvalor.teachingboard

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.util.Log
import com.dalvalor.teachingboard.drawingobject.TBFile

/**
 * A no-op callback; invoking it has no effect.
 */
private object TombolAction : () -> Unit {
    override fun invoke() { }
}

private class HandleViewDrawingObjectAction(
    private val tbFile: TBFile,
    private val activity: FullscreenActivity
) : () -> Unit {
    override fun invoke() {
        val viewSize = Config.screenSize
        // Scale the drawing to fit the screen and center it
        val scale = (viewSize.width().toFloat() / tbFile.width).coerceAtMost(viewSize.height().toFloat() / tbFile.height)
        // Splits the leftover space evenly. With the example above, offsetX = (1080 - 1080) / 2 =
        // 0 and offsetY = (1920 - 960) / 2 = 480.
        val offsetX = (viewSize.width() - (tbFile.width * scale)) / 2
        val offsetY = (viewSize.height() - (tbFile.height * scale)) / 2
        DrawingLibrary.load(activity, tbFile.bufferedInputStream, scale, offsetX, offsetY)
        // Playback starts only after load has consumed the stream.
        activity.playAnimation()
    }
}

private class InputTextAction(
    private val text: String,
    private val activity: FullscreenActivity
) : () -> Unit {
    override fun invoke() {
        // Empty text clears the previous text rectangle before editing starts.
        if (text.isEmpty()) activity.drawingCanvasView.resetTextRect()
        activity.binding.editTextInput.setText(text.editable)
        activity.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        activity.binding.inputTextFrame.show()
        activity.attachKeyboardListeners()
        activity.showSoftKeyboard(activity.binding.editTextInput)
        // Runs after setText so the cursor lands at the end of the new text.
        activity.binding.editTextInput.setSelection(activity.binding.editTextInput.text.length)
    }
}

private object OnCreateEmptyAction : () -> Unit {
    override fun invoke() { }
}

private class OnCreateExecuteAction(
    private val execute: () -> Unit
) : () -> Unit {
    override fun invoke() { execute() }
}

private class OnCreateInAppPurchaseAction(
    private val activity: FullscreenActivity
) : () -> Unit {
    override fun invoke() {
        activity.inAppPurchaseShow()
    }
}

private class OnCreateExecuteAltAction (
        private val execute: () -> Unit
) : () -> Unit {
        override fun invoke() { execute() }
}

private object OnCreateAdLoadedAction : () -> Unit {
    override fun invoke() {
        Log.d("TeachingBoard","Ads is loaded")
    }
}

private object RunAfterWatchAdEmptyAction : () -> Unit {
    override fun invoke() { }
}

private object ShowTipsDisableAction : () -> Unit {
    override fun invoke() {
        Config.showTips = false
    }
}
