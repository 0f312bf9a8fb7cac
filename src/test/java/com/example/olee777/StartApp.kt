/*
 * Runs the real launch flow against an outside player service and captures what it shows. Every
 * domain slot is set to the one URL, LaunchActivity is built and saved at once, and the test then
 * waits up to 30 seconds for a dialog or for the activity to finish. A dialog ends the run with
 * its picture. Otherwise MainActivity is built from the intent LaunchActivity started, and it is
 * saved once its floating menu is visible. save draws a view into a bitmap of that view's current
 * size.
 */
package com.example.olee777

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (not run by `mvn verify`): points the app at the player service named by
 * -Dplayer.service, launches it, and saves a PNG of each screen it reaches under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val service = checkNotNull(System.getProperty("player.service")) { "set -Dplayer.service=http://127.0.0.1:PORT" }
        BuildConfig.DOMAIN_URL.indices.forEach { BuildConfig.DOMAIN_URL[it] = service }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        save(launch.window.decorView, "launch")
        idleUntil(30_000) { launch.isFinishing || latestDialog() != null }
        // save returns Unit, so this return saves the dialog and ends the test without opening the
        // main page.
        latestDialog()?.let { return save(it.window!!.decorView, "launch-dialog") }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        idleUntil(30_000) { main.findViewById<View>(R.id.floating_menu_view).visibility == View.VISIBLE }
        save(main.window.decorView, "main")
    }

    private fun save(view: View, name: String) {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/$name.png")
    }
}
