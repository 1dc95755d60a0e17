/*
 * Exercises the main screen after a real launch: the splash hand-off, home content, the drawer and
 * bottom navigation, toolbar refresh, back handling, recreation and analytics. controller is
 * created lazily on first use, so every test gets its own launch through AppLaunch.mainScreen.
 * Robolectric runs the main looper only when told to, so each action is followed by idle before
 * anything is asserted. A page counts as shown only when the toolbar title, the secure-connection
 * subtitle, the visible fragment and the WebView's url all match.
 */
package com.example.webviewapp.ui.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.webviewapp.AppLaunch
import com.example.webviewapp.AppLaunch.idle
import com.example.webviewapp.R
import com.example.webviewapp.analytics.AnalyticsLogger
import com.example.webviewapp.ui.home.HomeFragment
import com.example.webviewapp.sidebarRow
import com.example.webviewapp.ui.splash.SplashActivity
import com.example.webviewapp.ui.webview.WebViewFragment
import com.example.webviewapp.view
import com.example.webviewapp.webView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Lazy, so nothing launches until a test first reads activity or controller.
     */
    private val controller by lazy { AppLaunch.mainScreen() }
    private val activity get() = controller.get()
    private val toolbar get() = activity.view<MaterialToolbar>(R.id.toolbar)
    private val bottomNav get() = activity.view<BottomNavigationView>(R.id.bottomNav)
    private val drawer get() = activity.view<DrawerLayout>(R.id.drawerLayout)
    private val sidebar get() = activity.view<RecyclerView>(R.id.rvSidebar)

    /**
     * single fails if no fragment or more than one fragment is visible, so a leftover screen is
     * caught as well as a missing one.
     */
    private fun visibleFragment() = activity.supportFragmentManager.fragments.single { it.isVisible }

    private fun click(id: Int) {
        activity.view<View>(id).performClick()
        // 100 ms of looper time lets the posted fragment transactions and navigation callbacks
        // run.
        idle(100)
    }

    /** Runs the drawer's slide to its end: Robolectric draws no frames. */
    private fun settleDrawer() {
        idle(1000)
        // computeScroll steps the drawer's settle animation; with the clock a second ahead, one
        // step puts the drawer at its final position.
        drawer.computeScroll()
        idle()
    }

    private fun clickDrawerItem(position: Int) {
        // Clicks a freshly bound row for the position instead of a laid-out child, so rows off
        // screen can be clicked too.
        sidebar.sidebarRow(position).performClick()
        idle(200)
    }

    private fun assertPage(title: String, url: String) {
        assertEquals(title, toolbar.title)
        // Every web page is expected to show the secure-connection string as its subtitle.
        assertEquals(activity.getString(R.string.secure_connection), toolbar.subtitle)
        assertTrue(visibleFragment() is WebViewFragment)
        assertEquals(url, activity.webView.url)
    }

    @Test
    fun launcherShowsSplashThenOpensMainScreen() {
        val splash = AppLaunch.launcherActivity().get()
        assertTrue(splash is SplashActivity)
        assertEquals("WebViewApp", splash.view<TextView>(R.id.textAppName).text)
        // peek leaves the queue as it is; before the delay has run, nothing has been started.
        assertNull(shadowOf(splash).peekNextStartedActivity())

        // Runs past the splash delay so that the posted start and the finish both execute.
        idle(5000)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun mainScreenShowsHomeWithDrawerHeader() {
        assertEquals("Home", toolbar.title)
        assertEquals("Welcome back", toolbar.subtitle)
        assertEquals("WebViewApp", activity.view<TextView>(R.id.tvDrawerAppName).text)
        assertEquals("Version 1.0.0", activity.view<TextView>(R.id.tvDrawerVersion).text)
        assertTrue(visibleFragment() is HomeFragment)
        assertEquals(R.id.nav_home, bottomNav.selectedItemId)
    }

    @Test
    fun homeQuickActionsOpenTheirPages() {
        // Dashboard is the only action expected to open an https URL; the others use this shared
        // base.
        val base = "http://203.0.113.10/"
        listOf(
            Triple(R.id.buttonAbout, "About us", base + "about/"),
            Triple(R.id.buttonContact, "Contact us", base + "contact/"),
            Triple(R.id.buttonDashboard, "Dashboard", "https://203.0.113.10/users/login/"),
            Triple(R.id.buttonPrivacy, "Privacy policy", base + "plans/list/"),
            Triple(R.id.buttonTerms, "Terms & conditions", base + "terms/"),
            Triple(R.id.cardPrivacyHighlight, "Privacy policy", base + "plans/list/"),
            Triple(R.id.cardSupportHighlight, "Contact us", base + "contact/"),
        ).forEach { (id, title, url) ->
            click(R.id.nav_home)
            // The click on home just before this brings the home screen back, because the quick
            // actions live only there.
            click(id)
            assertPage(title, url)
        }
    }

    @Test
    fun drawerItemOpensItsPageAndShowsItSelected() {
        // Seven rows, with position 0 selected at start to match the home screen.
        assertEquals(7, sidebar.adapter!!.itemCount)
        assertTrue(sidebar.getChildAt(0).isSelected)

        // Here the list's own laid-out child is clicked, unlike in clickDrawerItem, because
        // selection is then read back from those same children.
        sidebar.getChildAt(3).performClick()
        idle(200)
        assertPage("Privacy policy", "http://203.0.113.10/plans/list/")
        assertTrue(sidebar.getChildAt(3).isSelected)
        assertFalse(sidebar.getChildAt(0).isSelected)
    }

    @Test
    fun drawerShareOpensChooserWithShareText() {
        // Position 5 is expected to be share; the chooser wraps the real send intent in
        // EXTRA_INTENT.
        clickDrawerItem(5)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated from API 33 but still works at every level.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(
            "Try WebViewApp: https://play.google.com/store/apps/details?id=com.example.webviewapp",
            share.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun drawerRateOpensStoreElseItsWebPage() {
        // By default Robolectric records any started intent, so the market URI counts as opened
        // and no fallback happens.
        clickDrawerItem(6)
        assertEquals("market://details?id=com.example.webviewapp", shadowOf(activity).nextStartedActivity.dataString)

        // No store app: only a browser answers.
        AppLaunch.installOnlyBrowser()
        // Now the market intent cannot start, and the intent recorded is the web fallback.
        clickDrawerItem(6)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=com.example.webviewapp", web.dataString)
        // No package is set, so the listing goes to whichever app handles https, here the browser.
        assertNull(web.`package`)
    }

    @Test
    fun bottomNavigationSwitchesScreensAndMoreOpensDrawer() {
        // Each bottom item opens its page in the same web screen, and home swaps the home fragment
        // back in.
        click(R.id.nav_about)
        assertPage("About us", "http://203.0.113.10/about/")
        click(R.id.nav_contact)
        assertPage("Contact us", "http://203.0.113.10/contact/")
        click(R.id.nav_home)
        assertTrue(visibleFragment() is HomeFragment)
        assertEquals("Home", toolbar.title)

        click(R.id.nav_more)
        settleDrawer()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // More only opens the drawer and does not become the selected destination, so home stays
        // selected.
        assertEquals(R.id.nav_home, bottomNav.selectedItemId)
    }

    @Test
    fun refreshIsShownOnlyOnWebPageAndReloadsIt() {
        // idle lets the options menu build before the refresh item's visibility is read.
        idle()
        assertFalse(toolbar.menu.findItem(R.id.action_refresh).isVisible)
        click(R.id.nav_about)
        val refresh = toolbar.menu.findItem(R.id.action_refresh)
        assertTrue(refresh.isVisible)

        // performIdentifierAction runs the same handler as tapping the item, and the shadow counts
        // reload calls.
        toolbar.menu.performIdentifierAction(R.id.action_refresh, 0)
        assertEquals(1, shadowOf(activity.webView).reloadInvocations)
    }

    @Test
    fun backClosesDrawerThenGoesBackThenHomeThenAsksToExit() {
        click(R.id.nav_about)
        // Passing false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false)
        // The first back only closes the drawer, and settleDrawer runs the closing slide.
        activity.onBackPressedDispatcher.onBackPressed()
        settleDrawer()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // canGoBack is set by hand, because nothing has loaded into the shadow's history.
        shadowOf(activity.webView).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        // With history present, back stays inside the WebView and the web screen remains visible.
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertTrue(visibleFragment() is WebViewFragment)

        shadowOf(activity.webView).setCanGoBack(false)
        // With no history left, back returns to home.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(visibleFragment() is HomeFragment)
        assertEquals("Home", toolbar.title)

        // On home, back asks before exiting, and Cancel keeps the activity running.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        // Asking again shows a new dialog, and Exit finishes the activity once the looper runs.
        val exit = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Exit", exit.text)
        exit.performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recreationRestoresDestinationToolbarAndPage() {
        click(R.id.nav_contact)
        // The page the WebView holds, which it saves and restores (Robolectric's keeps no history).
        shadowOf(activity.webView).pushEntryToHistory(activity.webView.url)
        // recreate runs the whole save, destroy and create cycle on the same controller, so the
        // activity getter now returns the new instance.
        controller.recreate()
        idle()
        assertPage("Contact us", "http://203.0.113.10/contact/")
        assertEquals(R.id.nav_contact, bottomNav.selectedItemId)
    }

    @Test
    fun analyticsSendsNothingWhileItsFlagIsOff() {
        clickDrawerItem(1)
        // Reads the private analytics field by reflection. AnalyticsLogger is an object, so it is
        // passed to get as its own instance, and null means no client was ever created.
        val analytics = AnalyticsLogger::class.java.getDeclaredField("analytics").apply { isAccessible = true }
        assertNull(analytics.get(AnalyticsLogger))
    }
}
