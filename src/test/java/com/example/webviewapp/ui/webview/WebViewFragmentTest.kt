/*
 * Tests the web screen's load lifecycle, error and offline screens, file inputs and downloads. It
 * calls the WebViewClient, WebChromeClient and download listener that the fragment installed, as
 * the WebView would. Each test reaches the about page lazily, and online must be set before
 * activity is first read, because mainScreen applies it during launch. Screen checks idle first so
 * that any posted UI work has run. The request helper here is also used by LinkRoutingTest.
 */
package com.example.webviewapp.ui.webview

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.CookieManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.example.webviewapp.AppLaunch
import com.example.webviewapp.AppLaunch.idle
import com.example.webviewapp.R
import com.example.webviewapp.view
import com.example.webviewapp.webView
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A request as the WebView reports it. */
fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    // Every request claims a user gesture and no redirect, so only the url and the frame vary
    // between calls.
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFileChooserParams::class])
class WebViewFragmentTest {

    private val about = "http://203.0.113.10/about/"
    /**
     * Reads online on first use, so a test must change the flag before anything touches activity.
     */
    private val controller by lazy { AppLaunch.mainScreen(online) }
    private var online = true
    /**
     * The about page is opened through bottom navigation, so the fragment and its clients exist
     * before a test calls them.
     */
    private val activity by lazy {
        controller.get().also {
            it.view<View>(R.id.nav_about).performClick()
            idle(100)
        }
    }
    private val webView get() = activity.webView
    /**
     * Read from the shadow, which holds whatever client the fragment set last.
     */
    private val client: WebViewClient get() = shadowOf(webView).webViewClient
    private val chrome: WebChromeClient get() = shadowOf(webView).webChromeClient

    private fun shown(id: Int) = activity.view<View>(id).visibility == View.VISIBLE

    private fun assertErrorScreen(message: String) {
        idle()
        assertTrue(shown(R.id.errorContainer))
        assertFalse(shown(R.id.webView))
        assertEquals(message, activity.view<TextView>(R.id.textErrorDescription).text)
    }

    @Test
    fun webPageLoadsWithProgressTitleScriptAndUserAgent() {
        assertEquals(about, webView.url)
        // The fragment appends its own token to the platform user agent.
        assertTrue(webView.settings.userAgentString.endsWith(" DemoMarketsApp/1.0"))
        assertTrue(shown(R.id.progressBar))
        assertTrue(shown(R.id.loadingContainer))

        // The reported progress goes straight to the bar: 40 in gives 40 shown.
        client.onPageStarted(webView, about, null)
        chrome.onProgressChanged(webView, 40)
        idle()
        assertEquals(40, activity.view<ProgressBar>(R.id.progressBar).progress)

        // Runs of whitespace collapse to one space and the ends are trimmed, then the title is cut
        // to its first 46 characters, ending in "for i".
        chrome.onReceivedTitle(webView, "  About   the\n\tcompany and everything it does for its customers ")
        assertEquals("About the company and everything it does for i", activity.view<MaterialToolbar>(R.id.toolbar).subtitle)

        // A finish for another URL runs no script; only the page's own URL triggers the style
        // injection.
        client.onPageFinished(webView, "https://other.example/")
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        client.onPageFinished(webView, about)
        // A second of looper time lets any posted script and the hiding of the loaders run.
        idle(1000)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("native-shell-style"))
        assertFalse(shown(R.id.progressBar))
        assertFalse(shown(R.id.loadingContainer))
    }

    @Test
    fun loadErrorsShowErrorScreenAndRetryReloads() {
        // Errors in subframes and HTTP 200 responses leave the page on screen.
        client.onReceivedError(webView, request(about, mainFrame = false), error("ignored"))
        client.onReceivedHttpError(webView, request(about), response(200))
        idle()
        assertFalse(shown(R.id.errorContainer))

        client.onReceivedError(webView, request(about), error("net::ERR_CONNECTION_REFUSED"))
        assertErrorScreen("net::ERR_CONNECTION_REFUSED")

        // Retry hides the error, shows the WebView again and reloads once.
        activity.view<View>(R.id.buttonRetryError).performClick()
        idle()
        assertFalse(shown(R.id.errorContainer))
        assertTrue(shown(R.id.webView))
        assertEquals(1, shadowOf(webView).reloadInvocations)

        // An HTTP error on the main frame shows its status code, so 404 gives "Server error: 404".
        client.onReceivedHttpError(webView, request(about), response(404))
        assertErrorScreen("Server error: 404")

        var cancelled = false
        // The handler's cancel is expected to be called; proceed is not overridden because the
        // load should not continue.
        client.onReceivedSslError(webView, object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }, SslError(SslError.SSL_UNTRUSTED, null as android.net.http.SslCertificate?, about))
        assertTrue(cancelled)
        assertErrorScreen("Secure connection failed.")

        var backToSafety = false
        // The response's backToSafety is expected to be called before the blocked message shows.
        client.onSafeBrowsingHit(webView, request(about), 0, object : SafeBrowsingResponse() {
            override fun showInterstitial(allowReporting: Boolean) {}
            override fun proceed(report: Boolean) {}
            override fun backToSafety(report: Boolean) { backToSafety = true }
        })
        assertTrue(backToSafety)
        assertErrorScreen("Unsafe page was blocked.")

        // Returning true tells the WebView that the renderer loss was handled, so the app process
        // is not killed with it.
        assertTrue(client.onRenderProcessGone(webView, object : RenderProcessGoneDetail() {
            override fun didCrash() = true
            override fun rendererPriorityAtExit() = 0
        }))
        assertErrorScreen("Web process crashed. Please retry.")
    }

    @Test
    fun offlineScreenRetriesAndReloadsWhenNetworkReturns() {
        // Set before activity is first read, so the launch sees no internet.
        online = false
        idle()
        assertTrue(shown(R.id.noInternetContainer))
        assertFalse(shown(R.id.webView))

        // Retrying while still offline keeps the offline screen and does not reload.
        activity.view<View>(R.id.buttonRetryNoInternet).performClick()
        idle()
        assertTrue(shown(R.id.noInternetContainer))
        assertEquals(0, shadowOf(webView).reloadInvocations)

        AppLaunch.setOnline(true)
        activity.view<View>(R.id.buttonRetryNoInternet).performClick()
        idle()
        assertFalse(shown(R.id.noInternetContainer))
        assertTrue(shown(R.id.webView))
        assertEquals(1, shadowOf(webView).reloadInvocations)

        // Network changes are simulated by calling every registered callback directly. Each gain
        // after a loss reloads once more, which brings the count to 2.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val callbacks = shadowOf(connectivity).networkCallbacks
        callbacks.forEach { it.onLost(network) }
        idle()
        assertTrue(shown(R.id.noInternetContainer))
        callbacks.forEach { it.onAvailable(network) }
        idle()
        assertFalse(shown(R.id.noInternetContainer))
        assertEquals(2, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun errorScreenStaysBehindOfflineScreen() {
        // The offline screen takes priority: a load error already on screen is hidden once the
        // network is lost.
        client.onReceivedError(webView, request(about), error("failed"))
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        idle()
        assertTrue(shown(R.id.noInternetContainer))
        assertFalse(shown(R.id.errorContainer))
    }

    @Test
    fun fileInputGetsChosenFilesOrNull() {
        val answers = mutableListOf<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { answers += it }
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        val shadowActivity = shadowOf(activity)
        val file = Uri.parse("content://media/external/images/1")

        // true tells the WebView that the chooser was handled and the callback will be answered.
        assertTrue(chrome.onShowFileChooser(webView, callback, params))
        // Answering the recorded request with RESULT_OK goes through the shadowed parseResult and
        // yields an array holding the one file.
        shadowActivity.receiveResult(shadowActivity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), answers.last())

        assertTrue(chrome.onShowFileChooser(webView, callback, params))
        // A cancel still answers the callback, with null, so the page can open a chooser again.
        shadowActivity.receiveResult(shadowActivity.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(answers.last())

        // With no picker app, the chooser cannot start. The callback still gets null at once and a
        // toast explains, which makes three answers in total.
        shadowOf(AppLaunch.app).checkActivities(true)
        assertTrue(chrome.onShowFileChooser(webView, callback, params))
        assertNull(answers.last())
        assertEquals(3, answers.size)
        assertEquals("No app can open this link.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadIsQueuedIntoDownloadsElseShowsError() {
        // The session cookie set for the site is expected on the queued request, so a signed-in
        // download keeps its session.
        CookieManager.getInstance().setCookie("http://203.0.113.10/", "session=abc")
        val downloadListener = shadowOf(webView).downloadListener
        downloadListener.onDownloadStart(
            "http://203.0.113.10/files/report.pdf", "agent", "attachment; filename=report.pdf", "application/pdf", 10
        )
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val queued = shadowOf(downloads.getRequest(0))
        assertEquals("http://203.0.113.10/files/report.pdf", queued.uri.toString())
        // The file is saved as report.pdf under a Download directory.
        assertTrue(queued.destination.path!!.endsWith("/Download/report.pdf"))
        assertTrue(queued.requestHeaders.any { it.first == "Cookie" && it.second == "session=abc" })
        assertEquals("Download started", ShadowToast.getTextOfLatestToast())

        // DownloadManager accepts only http and https, so an ftp link fails and the error screen
        // shows.
        downloadListener.onDownloadStart("ftp://203.0.113.10/report.pdf", "agent", null, "application/pdf", 10)
        assertErrorScreen("Unable to download file.")
    }

    private fun error(description: String) = object : WebResourceError() {
        // Every fake error uses the same connect code; only the description varies, and that is
        // the text the error screen shows.
        override fun getErrorCode() = WebViewClient.ERROR_CONNECT
        override fun getDescription() = description
    }

    /**
     * Only the status code varies between the tests; the body is null.
     */
    private fun response(status: Int) = WebResourceResponse("text/html", "utf-8", status, "status", emptyMap(), null)
}
