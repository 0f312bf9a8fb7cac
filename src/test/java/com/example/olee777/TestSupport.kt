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
 * A player service for one test: each path, without "/" or "/player-service/" in front, answered from
 * [answers]; the placeholder image unless [answers] says otherwise; 404 for the rest.
 */
fun playerService(answers: Map<String, MockResponse>): MockWebServer = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val path = request.path!!.removePrefix("/player-service/").removePrefix("/")
            return answers[path] ?: if (path == IMAGE) image() else MockResponse().setResponseCode(404)
        }
    }
    start()
}

const val IMAGE = "images/75.jpg"

fun image(): MockResponse = MockResponse().setBody(Buffer().write(File("stubs/player-service/$IMAGE").readBytes()))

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
