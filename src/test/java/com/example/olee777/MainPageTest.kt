/*
 * Drives MainActivity under Robolectric against a local player service that answers the
 * floating-menu call and the deposit and withdraw permission calls. The tests check the bottom bar
 * and its tab selection, the routes that depend on login, and each kind of floating-menu item.
 * open must come first in every test: it sets or clears the login token, points API_DOMAIN at a
 * fresh server, clears Robolectric's dialog record, builds the activity and waits until the
 * loading dialog has closed. Checks then read the fragment in cl_home_container, the pager's
 * current item and the next started intent. Clicks idle the main looper, so their effects are in
 * place before the following line runs.
 */
package com.example.olee777

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.example.olee777.fragment.DepositFragment
import com.example.olee777.fragment.VipFragment
import com.example.olee777.fragment.WebViewFragment
import com.example.olee777.fragment.WithdrawalFragment
import com.example.olee777.fragment.profile.ProfileContainerFragment
import com.example.olee777.tools.API_DOMAIN
import com.example.olee777.tools.API_SERVICE
import com.example.olee777.tools.AUTHORIZATION_TOKEN
import com.example.olee777.tools.SharedPreferencesTool
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainPageTest {
    /**
     * Each open adds one server, and tearDown shuts all of them down; servers.last() is the one
     * behind the current activity.
     */
    private val servers = mutableListOf<MockWebServer>()
    /**
     * Set by open; a second open in the same test replaces it with a new activity.
     */
    private lateinit var activity: MainActivity

    @After
    fun tearDown() = servers.forEach { it.shutdown() }

    /**
     * Opens the main page as the app does, and waits until its floating-menu fetch has ended.
     */
    private fun open(loggedIn: Boolean, menu: String = "[]", permission: MockResponse = json("{}")) {
        val context = RuntimeEnvironment.getApplication()
        // Clearing matters in looping tests, so a token saved by an earlier pass cannot turn a
        // logged-out run into a logged-in one.
        if (loggedIn) SharedPreferencesTool.saveLoginToken(context, "token") else SharedPreferencesTool.clearLoginToken(context)
        // The permission keys include their query strings because the dispatcher matches the whole
        // path after the prefix; deposit and withdraw always get the same answer.
        val server = playerService(
            mapOf("agent/floatingMenu" to json("""{"data":$menu}""")) +
                listOf("deposit", "withdraw").associate { "player/functionPermission?type=$it" to permission }
        )
        servers += server
        API_DOMAIN = server.url("/player-service/").toString()
        // Without the reset, a dialog from an earlier open in the same test could satisfy the wait
        // below.
        ShadowDialog.reset()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A null dialog gives null == false, which is false, so the loop waits until a dialog has
        // been shown and then dismissed, not merely until none is showing.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
    }

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    /**
     * performClick only queues some of its work; idling runs posted tasks so fragment changes and
     * pager moves have happened before the next assertion.
     */
    private fun click(id: Int) = view<View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun topFragment(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.cl_home_container)

    /**
     * Every one of the three tab icons is checked, so the assertion fails on a missing selection
     * as well as on an extra one.
     */
    private fun assertOnlySelected(id: Int) =
        listOf(R.id.imgv_promos, R.id.imgv_home_middle_layer, R.id.imgv_account).forEach { assertEquals(it == id, view<View>(it).isSelected) }

    private fun shownAlert(): AlertDialog {
        // Waits for an AlertDialog in particular, because a non-alert dialog such as the loading
        // one can also be the latest.
        idleUntil { latestDialog() is AlertDialog }
        return latestDialog() as AlertDialog
    }

    private fun clickMenuItem(position: Int) {
        val items = view<RecyclerView>(R.id.rv_menu_items)
        // Unmeasured, the RecyclerView creates no view holders; laying it out at 600 by 2000 binds
        // the items so the lookup below finds one, assuming all five fit in that height.
        items.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        items.layout(0, 0, 600, 2000)
        items.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun menuItem(pageType: String, webOpen: String = "GO_TO_PAGE", hyperlink: String? = null) =
        """{"pageType":"$pageType","webOpen":"$webOpen","hyperlink":${hyperlink?.let { "\"$it\"" }},"displayWord":"$pageType $webOpen"}"""

    @Test
    fun opensOnHomeAndTabsKeepExactlyOneSelected() {
        open(loggedIn = true)
        val pager = view<ViewPager2>(R.id.vp2_container)
        // Pager items: 0 is promos, 1 is home, 2 is account.
        assertEquals(1, pager.currentItem)
        assertOnlySelected(R.id.imgv_home_middle_layer)
        click(R.id.cl_bottom_bar_account)
        assertEquals(2, pager.currentItem)
        assertOnlySelected(R.id.imgv_account)
        // The bottom spacer shows on the account tab and is gone on the promos tab.
        assertEquals(View.VISIBLE, view<View>(R.id.v_bottom_space).visibility)
        click(R.id.cl_bottom_bar_promos)
        assertEquals(0, pager.currentItem)
        assertOnlySelected(R.id.imgv_promos)
        assertEquals(View.GONE, view<View>(R.id.v_bottom_space).visibility)
    }

    @Test
    fun homeButtonAnimatesOnlyWhenComingFromAnotherTab() {
        open(loggedIn = false)
        // Pressing home while already on home leaves the left layer gone; only arriving from
        // another tab shows it.
        click(R.id.cl_home_btn)
        assertEquals(View.GONE, view<View>(R.id.imgv_home_left_layer).visibility)
        click(R.id.cl_bottom_bar_promos)
        click(R.id.cl_home_btn)
        assertEquals(View.VISIBLE, view<View>(R.id.imgv_home_left_layer).visibility)
        assertEquals(1, view<ViewPager2>(R.id.vp2_container).currentItem)
        assertOnlySelected(R.id.imgv_home_middle_layer)
    }

    @Test
    fun loggedOutAccountAndDepositLogOutToTheLaunchScreen() {
        for (button in listOf(R.id.cl_bottom_bar_account, R.id.cl_bottom_bar_deposit)) {
            open(loggedIn = false)
            // Set after open, so the test can see that logging out empties the in-memory token
            // itself.
            AUTHORIZATION_TOKEN = "token"
            click(button)
            idleUntil { activity.isFinishing }
            assertEquals("", AUTHORIZATION_TOKEN)
            assertEquals(LaunchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            assertEquals(1, view<ViewPager2>(R.id.vp2_container).currentItem)
            // One request means only the floating menu was fetched; a logged-out tap never asks
            // for permission.
            assertEquals(1, servers.last().requestCount)
        }
    }

    @Test
    fun depositWithPermissionOpensTheDepositPage() {
        open(loggedIn = true, permission = json("""{"data":{"value":true}}"""))
        click(R.id.cl_bottom_bar_deposit)
        idleUntil { topFragment() is DepositFragment }
    }

    @Test
    fun withoutPermissionAsksToVerifyAndOffersTheProfilePage() {
        // Both a false value and a null data field count as no permission.
        for (answer in listOf("""{"data":{"value":false}}""", """{"data":null}""")) {
            open(loggedIn = true, permission = json(answer))
            click(R.id.cl_bottom_bar_deposit)
            val dialog = shownAlert()
            assertEquals(activity.getString(R.string.field_label_verify_phone_or_email_first), dialog.text(android.R.id.message))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { topFragment() is ProfileContainerFragment }
        }
    }

    @Test
    fun permissionApiErrorShowsTheServersMessage() {
        // A 403 whose body carries a message must show that message in the alert.
        open(loggedIn = true, permission = json("""{"message":"Akun dibekukan"}""", 403))
        click(R.id.cl_bottom_bar_deposit)
        assertEquals("Akun dibekukan", shownAlert().text(android.R.id.message))
    }

    @Test
    fun vipIsTheNativePageWhenLoggedInElseTheWebPage() {
        open(loggedIn = false)
        click(R.id.cl_bottom_bar_vip)
        val page = (topFragment() as WebViewFragment).requireView()
        assertEquals("VIP", page.findViewById<TextView>(R.id.txt_title).text)
        // Logged out, VIP loads API_SERVICE plus "app/vip?Device=Android" in a web page titled
        // VIP.
        assertEquals(API_SERVICE + "app/vip?Device=Android", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        open(loggedIn = true)
        click(R.id.cl_bottom_bar_vip)
        assertTrue(topFragment() is VipFragment)
    }

    @Test
    fun floatingMenuOpensClosesAndRunsEachItem() {
        // By position: 0 is a hyperlink with no link, 1 a GO_TO_PAGE link, 2 a NEW_TAB link, 3 is
        // withdraw and 4 is promo.
        val items = listOf(
            menuItem("HYPERLINK"), menuItem("HYPERLINK", hyperlink = "https://help.example/"),
            menuItem("HYPERLINK", "NEW_TAB", "https://news.example/"), menuItem("WITHDRAW"), menuItem("PROMO")
        )
        // Permission is granted so that item 3 reaches the withdrawal page instead of the verify
        // prompt.
        open(loggedIn = true, menu = items.joinToString(",", "[", "]"), permission = json("""{"data":{"value":true}}"""))
        assertEquals(View.VISIBLE, view<View>(R.id.floating_menu_view).visibility)
        click(R.id.btn_floating_main)
        assertEquals(View.VISIBLE, view<View>(R.id.v_floating_menu_mask).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.rv_menu_items).visibility)
        // A tap on the mask closes the open menu.
        click(R.id.v_floating_menu_mask)
        assertEquals(View.GONE, view<View>(R.id.rv_menu_items).visibility)

        // A hyperlink item without a link stays on the main page and starts nothing.
        clickMenuItem(0)
        assertTrue(topFragment() is com.example.olee777.fragment.MainPageFragment)
        assertNull(shadowOf(activity).nextStartedActivity)
        clickMenuItem(1)
        assertEquals("HYPERLINK GO_TO_PAGE", (topFragment() as WebViewFragment).requireView().findViewById<TextView>(R.id.txt_title).text)
        clickMenuItem(2)
        // NEW_TAB hands the link to another app through an ACTION_VIEW intent instead of an in-app
        // page.
        assertEquals(Intent.ACTION_VIEW to "https://news.example/", shadowOf(activity).nextStartedActivity.let { it.action to it.dataString })
        clickMenuItem(3)
        idleUntil { topFragment() is WithdrawalFragment }
        // The promo item moves the pager to promos and also hides the floating menu.
        clickMenuItem(4)
        assertEquals(0, view<ViewPager2>(R.id.vp2_container).currentItem)
        assertEquals(View.GONE, view<View>(R.id.floating_menu_view).visibility)
    }

    @Test
    fun floatingMenuStaysHiddenWithoutItems() {
        // The default menu is "[]", so with no items the floating button is not shown.
        open(loggedIn = true)
        assertEquals(View.GONE, view<View>(R.id.floating_menu_view).visibility)
    }
}
