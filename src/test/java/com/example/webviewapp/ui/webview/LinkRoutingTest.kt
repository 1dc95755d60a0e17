/*
 * Checks how the web screen's WebViewClient routes link requests, calling shouldOverrideUrlLoading
 * directly with hand-made requests. Each check pairs whether the WebView keeps the link with the
 * intent started in its place. That intent is taken off the shadow's queue, so the next check
 * starts clean. The activity opens the about page first, so a WebView and its client exist before
 * any request.
 */
package com.example.webviewapp.ui.webview

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.example.webviewapp.AppLaunch
import com.example.webviewapp.AppLaunch.idle
import com.example.webviewapp.R
import com.example.webviewapp.view
import com.example.webviewapp.webView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LinkRoutingTest {

    private val activity by lazy {
        AppLaunch.mainScreen().get().also {
            it.view<View>(R.id.nav_about).performClick()
            idle(100)
        }
    }

    /** Whether the WebView keeps the link, and the intent that the app started instead. */
    private fun open(url: String, mainFrame: Boolean = true): Pair<Boolean, Intent?> {
        // The client is read from the shadow each time, after the fragment has set it on the
        // WebView.
        val overridden = shadowOf(activity.webView).webViewClient
            .shouldOverrideUrlLoading(activity.webView, request(url, mainFrame))
        // The first value is true when the WebView loads the link itself, the opposite of the
        // override result.
        return !overridden to shadowOf(activity).nextStartedActivity
    }

    @Test
    fun linksAreRoutedByOrderOfSchemeAndHost() {
        // The site's own host, a subdomain of it, and a script URL in a subframe all stay in the
        // WebView without starting anything.
        assertEquals(true to null, open("http://203.0.113.10/contact/"))
        assertEquals(true to null, open("https://m.203.0.113.10/news/"))
        assertEquals(true to null, open("javascript:alert(1)", mainFrame = false))

        // A host that only ends with the site's name, with no dot before it, is not treated as the
        // site and is sent to an outside browser package.
        val (keptLookAlike, chrome) = open("http://x203.0.113.10/")
        assertFalse(keptLookAlike)
        assertEquals("com.android.chrome", chrome!!.`package`)
        assertEquals("http://x203.0.113.10/", chrome.dataString)

        // A short chat link is handed to the chat app's package.
        assertEquals("com.whatsapp", open("https://wa.me/15550100").second!!.`package`)

        // Phone and store schemes go to whichever app handles them, with no package set.
        for (url in listOf("tel:+15550100", "market://details?id=x")) {
            val (kept, app) = open(url)
            assertFalse(kept)
            assertEquals(url, app!!.dataString)
            assertNull(app.`package`)
        }

        // A script URL in the main frame is neither kept nor handed off; instead, after idle, the
        // error screen shows the blocked-redirect message.
        assertEquals(false to null, open("javascript:alert(1)"))
        idle()
        assertTrue(activity.view<View>(R.id.errorContainer).visibility == View.VISIBLE)
        assertEquals("Blocked unsafe redirect.", activity.view<TextView>(R.id.textErrorDescription).text)
    }

    @Test
    fun missingAppsFallBackToBrowserElseUnsupportedToast() {
        // Only a browser exists now. Intents that named an app's package are expected to be
        // retried without one.
        AppLaunch.installOnlyBrowser()
        val (_, whatsapp) = open("https://api.whatsapp.com/send?phone=15550100")
        assertNull(whatsapp!!.`package`)
        val (_, web) = open("https://example.org/")
        assertEquals("https://example.org/", web!!.dataString)
        assertNull(web.`package`)

        // Nothing handles mailto: no intent is recorded and a toast says so.
        assertEquals(false to null, open("mailto:support@example.org"))
        assertEquals("No app can open this link.", ShadowToast.getTextOfLatestToast())
    }
}
