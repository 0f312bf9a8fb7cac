package com.example.olee777

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A player service for one test: the placeholder image, and each API path answered from [answers].
 */
fun playerService(answers: Map<String, MockResponse>, imageDelayMillis: Long = 0): MockWebServer =
    MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (val path = request.path!!) {
                "/images/75.jpg" -> MockResponse()
                    .setBody(Buffer().write(File("stubs/player-service/images/75.jpg").readBytes()))
                    .setBodyDelay(imageDelayMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
                else -> answers[path.removePrefix("/player-service/")] ?: MockResponse().setResponseCode(404)
            }
        }
        start()
    }

fun json(body: String, code: Int = 200): MockResponse = MockResponse().setResponseCode(code).setBody(body)

/**
 * Runs the main looper until [done] holds, while the app's own threads answer.
 */
fun idleUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

fun Dialog.text(id: Int): String = findViewById<TextView>(id).text.toString()
