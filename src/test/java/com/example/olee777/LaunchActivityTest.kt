/*
 * Drives LaunchActivity under Robolectric against two local player services, one for each of the
 * first two entries of BuildConfig.DOMAIN_URL. It checks which domain the activity picks, which
 * page it starts, and which dialog it shows when the env-info check fails or asks for an update.
 * Every test goes through launch, which rewrites the domain list before the activity is built, so
 * the activity only ever sees these servers; tearDown shuts them all down afterwards. Dialog tests
 * wait on the main looper through shownDialog, then press the positive button to see which link
 * gets opened.
 */
package com.example.olee777

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.example.olee777.tools.API_DOMAIN
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    /**
     * Servers in start order: index 0 backs the first domain and index 1 the second, which is why
     * tests read servers[1] to check the winner.
     */
    private val servers = mutableListOf<MockWebServer>()

    @After
    fun tearDown() = servers.forEach { it.shutdown() }

    /**
     * Launches with the two domains pointed at two player services.
     */
    private fun launch(first: Map<String, MockResponse>, second: Map<String, MockResponse> = first, down: Boolean = false): LaunchActivity {
        servers += playerService(first)
        servers += playerService(second)
        // Each test calls launch once, so the list holds exactly two servers, mapped onto slots 0
        // and 1; trimEnd drops the "/" that url("") ends with.
        servers.forEachIndexed { index, server -> BuildConfig.DOMAIN_URL[index] = server.url("").toString().trimEnd('/') }
        // Shutting the servers down after their URLs are taken leaves addresses that refuse
        // connections, so every domain fails.
        if (down) servers.forEach { it.shutdown() }
        return Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    }

    /**
     * The default version equals the app's own, so no update is asked for; the download URL only
     * matters when the two differ.
     */
    private fun envInfo(version: String = BuildConfig.VERSION_NAME) = mapOf(
        ENV_INFO to json("""{"data":{"system":{"androidVersion":"$version","androidDownloadUrl":"$DOWNLOAD"}}}""")
    )

    /**
     * The isFinishing check proves the activity stopped on the dialog instead of moving on to
     * another page.
     */
    private fun shownDialog(activity: LaunchActivity): AlertDialog {
        idleUntil { latestDialog() != null }
        assertFalse(activity.isFinishing)
        return latestDialog() as AlertDialog
    }

    /**
     * Yields null unless the next started intent is ACTION_VIEW, so any other kind of start fails
     * the caller's equality check.
     */
    private fun AlertDialog.clickButtonOpens(activity: LaunchActivity): String? {
        getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return shadowOf(activity).nextStartedActivity.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
    }

    @Test
    fun opensWithItsVersionText() {
        val activity = launch(envInfo())
        assertEquals("V1.3.1", activity.findViewById<android.widget.TextView>(R.id.actv_version_code).text)
    }

    @Test
    fun fastestDomainBecomesApiDomainAndMainPageStarts() {
        // The first server holds its image back 1.5 s and has no env info, while the second
        // answers the image at once and serves env info, so the second must win.
        val activity = launch(mapOf(IMAGE to image().setBodyDelay(1500, TimeUnit.MILLISECONDS)), envInfo())
        idleUntil { activity.isFinishing }
        assertEquals(servers[1].url("/player-service/").toString(), API_DOMAIN)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // takeRequest returns requests in arrival order; draining all requestCount of them keeps
        // the last, which must carry a non-empty BlackBox header.
        val envInfoRequest = List(servers[1].requestCount) { servers[1].takeRequest() }.last()
        assertTrue(envInfoRequest.getHeader("BlackBox")!!.isNotEmpty())
    }

    @Test
    fun domainWhoseImageFailsIsPassedOver() {
        // The first server's image probe gets a 404, so that domain must be skipped even though it
        // answers.
        val activity = launch(mapOf(IMAGE to MockResponse().setResponseCode(404)), envInfo())
        idleUntil { activity.isFinishing }
        assertEquals(servers[1].url("/player-service/").toString(), API_DOMAIN)
    }

    @Test
    fun allDomainsFailingShowsConnectionErrorWithContactCs() {
        // Both servers are shut before the activity starts, so no domain is reachable.
        val activity = launch(emptyMap(), down = true)
        val dialog = shownDialog(activity)
        assertEquals(activity.getString(R.string.connection_error_title), dialog.text(androidx.appcompat.R.id.alertTitle))
        assertEquals(BuildConfig.DEFAULT_CS_URL, dialog.clickButtonOpens(activity))
    }

    @Test
    fun serverErrorShowsAnnouncementWithItsMessage() {
        // The second map defaults to the first, so whichever domain wins, env info returns a 500
        // with this message.
        val activity = launch(mapOf(ENV_INFO to json("""{"message":"Sedang pemeliharaan"}""", 500)))
        val dialog = shownDialog(activity)
        assertEquals(activity.getString(R.string.common_announcement), dialog.text(androidx.appcompat.R.id.alertTitle))
        assertEquals("Sedang pemeliharaan", dialog.text(android.R.id.message))
        assertEquals(BuildConfig.DEFAULT_CS_URL, dialog.clickButtonOpens(activity))
    }

    @Test
    fun newerVersionAsksForUpdateFromTheDownloadPage() {
        // V1.10.0 must count as newer than the app's V1.3.1, which a plain string comparison would
        // not give, since "1" sorts before "3".
        val activity = launch(envInfo("V1.10.0"))
        val dialog = shownDialog(activity)
        assertEquals(activity.getString(R.string.application_needs_to_be_updated_title, "V1.10.0"), dialog.text(androidx.appcompat.R.id.alertTitle))
        assertEquals(DOWNLOAD, dialog.clickButtonOpens(activity))
    }

    private companion object {
        /**
         * Relative to /player-service/; playerService strips that prefix before looking the path
         * up.
         */
        const val ENV_INFO = "env/info/mainPage"
        const val DOWNLOAD = "https://download.example/app.apk"
    }
}
