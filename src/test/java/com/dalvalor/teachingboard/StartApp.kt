package com.dalvalor.teachingboard

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Not a test: the README's start command (`mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`,
 * left out of the normal run by app/pom.xml). Starts the app from its launcher intent at tablet size and writes
 * a PNG of the window to app/target/start.png. Options: -Dtb=/path/file.tb hands the file over as a VIEW intent,
 * as another app would; -Ddrag=true drags a stroke across the board before the picture is taken.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class StartApp {
    @Test
    fun start() {
        // A blank property counts as absent.
        val tb = System.getProperty("tb")?.takeIf { it.isNotBlank() }
        // A null intent starts the board from the launcher intent.
        val activity = launchBoard(tb?.let { Intent(Intent.ACTION_VIEW, Uri.fromFile(File(it))) }).get()
        // A missing property gives null, and toBoolean makes it false.
        if (System.getProperty("drag").toBoolean()) activity.drag(150f to 150f, 350f to 250f, 550f to 180f, 750f to 260f)
        // Idling runs pending layout and drawing before the capture.
        ShadowLooper.idleMainLooper()
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // This path is relative to the working directory, which is app/ for the start command.
        val png = File("target/start.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Log priorities run from VERBOSE = 2 to ASSERT = 7, so type - 2 indexes "VDIWEA". Only E
        // and A get through the filter.
        ShadowLog.getLogs().filter { it.type >= Log.ERROR }.forEach { println("Log ${"VDIWEA"[it.type - 2]}/${it.tag}: ${it.msg} ${it.throwable ?: ""}") }
        // A toast is its own window, so the decor view does not draw it.
        ShadowToast.getTextOfLatestToast()?.let { println("Toast (not in the picture): $it") }
        println("Screenshot of the board (${bitmap.width}x${bitmap.height}): $png")
    }
}
