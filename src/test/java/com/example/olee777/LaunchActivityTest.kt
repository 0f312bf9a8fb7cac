package com.example.olee777

import android.content.Intent
import com.example.olee777.tools.API_DOMAIN
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    private val servers = mutableListOf<MockWebServer>()

    @After
    fun tearDown() = servers.forEach { it.shutdown() }

    private fun launch(vararg envInfo: Pair<String, Int>, slowFirst: Boolean = false): LaunchActivity {
        envInfo.forEachIndexed { index, (body, code) ->
            val delay = if (slowFirst && index == 0) 1500L else 0L
            servers += playerService(mapOf("env/info/mainPage" to json(body, code)), delay)
        }
        servers.forEachIndexed { index, server -> BuildConfig.DOMAIN_URL[index] = server.url("").toString().trimEnd('/') }
        return Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    }

    private fun env(version: String) =
        """{"data":{"system":{"androidVersion":"$version","androidDownloadUrl":"https://download.example/app.apk"}}}"""

    @Test
    fun opensWithItsVersionText() {
        val activity = launch(env("V1.3.1") to 200, env("V1.3.1") to 200)
        assertEquals("V1.3.1", activity.findViewById<android.widget.TextView>(R.id.actv_version_code).text)
    }

    @Test
    fun fastestDomainAnswersAndMainPageStarts() {
        val activity = launch(env("V1.3.1") to 200, env("V1.3.1") to 200, slowFirst = true)
        idleUntil { activity.isFinishing }
        assertEquals(servers[1].url("/player-service/").toString(), API_DOMAIN)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(1, servers[1].requestCount - 1)
        assertTrue(BuildConfig.DOMAIN_URL.isNotEmpty())
    }
}
