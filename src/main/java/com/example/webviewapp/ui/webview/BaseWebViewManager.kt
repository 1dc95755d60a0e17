/*
 * Configures one WebView to show a single site and turns its events into calls on a Callback,
 * which owns all UI. The constructor's init block applies settings and installs
 * SecureWebViewClient, SecureWebChromeClient and a download listener. Main-frame navigations are
 * sorted by scheme and host: they are blocked, handed out as intents, or loaded in place when the
 * host matches baseHost. After an internal page finishes loading, a script is injected into it.
 * release() detaches every listener and destroys the WebView, so nothing on the manager may be
 * called after it.
 */
package com.example.webviewapp.ui.webview

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Environment
import android.view.View
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.example.webviewapp.config.AppConfig
import com.google.android.material.R
import com.google.android.material.color.MaterialColors

import java.io.File
import java.util.Locale

class BaseWebViewManager(
    private val context: Context,
    private val webView: WebView,
    private val callback: Callback
) {

    /**
     * Every outcome leaves the manager through this interface. onError receives short messages
     * meant for the user, and the manager never starts activities itself.
     */
    interface Callback {
        fun onPageStarted(url: String)
        fun onPageFinished(url: String)
        fun onProgressChanged(progress: Int)
        fun onPageTitleChanged(title: String)
        fun onFileChooserRequested(
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        )
        fun onDownloadStarted()
        fun onExternalIntentRequested(intent: Intent)
        fun onError(message: String)
    }

    companion object {
        /**
         * This is read from AppConfig on each access. baseHost, however, is computed once per
         * instance, so a later change to AppConfig does not move the internal-host check.
         */
        val BASE_URL: String
            get() = AppConfig.baseUrl
        private val APP_AGENT_SUFFIX: String
            get() = AppConfig.appAgentSuffix
        /**
         * These schemes become a plain ACTION_VIEW intent with no package. "whatsapp" is matched
         * separately in shouldOverrideUrlLoading.
         */
        private val SUPPORTED_CUSTOM_SCHEMES = setOf("tel", "mailto", "sms", "smsto", "geo")
        /**
         * A main-frame navigation to any of these schemes is cancelled and reported through
         * onError.
         */
        private val UNSAFE_SCHEMES = setOf("file", "javascript", "data")
        private const val ENABLE_INTERNAL_SCROLL_COMPAT_PATCH = true

        // Undoes a page's open-menu scroll lock so the page keeps scrolling inside the app.
        private const val APP_SHELL_STYLE_INJECTION = """
            (function() {
              try {
                document.body && document.body.classList && document.body.classList.remove('menu-open');
                if (document.documentElement) {
                  document.documentElement.style.overflowY = 'auto';
                  document.documentElement.style.touchAction = 'pan-y';
                  document.documentElement.style.height = 'auto';
                }
                if (document.body) {
                  document.body.style.overflowY = 'auto';
                  document.body.style.overflowX = 'hidden';
                  document.body.style.position = 'static';
                  document.body.style.touchAction = 'pan-y';
                  document.body.style.height = 'auto';
                }
                if (!document.getElementById('native-shell-style')) {
                  var style = document.createElement('style');
                  style.id = 'native-shell-style';
                  style.textContent = [
                    'html,body{overscroll-behavior:auto !important;-webkit-tap-highlight-color:transparent !important;}',
                    '.nav-links{pointer-events:none !important;}',
                    '.nav-links.active{pointer-events:auto !important;}'
                  ].join('');
                  (document.head || document.documentElement).appendChild(style);
                }
                if (!window.__nativeMenuObserverInstalled && document.body) {
                  window.__nativeMenuObserverInstalled = true;
                  new MutationObserver(function() {
                    if (document.body && document.body.classList.contains('menu-open')) {
                      document.body.classList.remove('menu-open');
                      document.body.style.overflowY = 'auto';
                      document.body.style.position = 'static';
                    }
                  }).observe(document.body, { attributes: true, attributeFilter: ['class', 'style'] });
                }
              } catch (e) {}
            })();
        """
    }

    /**
     * This is the lowercased host of BASE_URL, fixed at construction. isInternalUrl compares
     * against it both as an exact match and as a dotted suffix.
     */
    private val baseHost: String = Uri.parse(BASE_URL).host.orEmpty().lowercase(Locale.US)

    init {
        configureWebView()
    }

    private fun configureWebView() {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadsImagesAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
            // An https page cannot load http subresources under this mode.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = false
            mediaPlaybackRequiresUserGesture = true
            allowFileAccess = false
            allowContentAccess = true
            // With multiple windows off, target=_blank links open in this same WebView and pass
            // through shouldOverrideUrlLoading.
            setSupportMultipleWindows(false)
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
            // The check is case-insensitive, so a second manager on the same WebView does not
            // append the suffix twice.
            if (!userAgentString.contains(APP_AGENT_SUFFIX, ignoreCase = true)) {
                userAgentString = "$userAgentString $APP_AGENT_SUFFIX"
            }
        }

        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.isLongClickable = true
        webView.isHapticFeedbackEnabled = true
        // Clearing the listener leaves the WebView's own long-press handling, such as text
        // selection, in effect.
        webView.setOnLongClickListener(null)
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        // The theme's colorSurface is used, or white if the attribute is missing, so the view
        // matches the app before the page paints.
        webView.setBackgroundColor(
            MaterialColors.getColor(
                context,
                R.attr.colorSurface,
                Color.WHITE
            )
        )

        // On WebView builds without this feature, Safe Browsing is left at its default and nothing
        // is reported.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.SAFE_BROWSING_ENABLE)) {
            WebSettingsCompat.setSafeBrowsingEnabled(webView.settings, true)
        }

        // CookieManager is a process-wide singleton, so accepting first-party cookies here applies
        // to every WebView in the app. The third-party setting applies to this view only.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false)

        webView.webViewClient = SecureWebViewClient()
        webView.webChromeClient = SecureWebChromeClient()
        webView.setDownloadListener(createDownloadListener())
    }

    /**
     * Loads started here skip shouldOverrideUrlLoading, so the scheme and host rules do not filter
     * them.
     */
    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    fun reload() {
        webView.reload()
    }

    fun canGoBack(): Boolean = webView.canGoBack()

    fun goBack() {
        webView.goBack()
    }

    /**
     * Plain clients replace the custom ones before destroy, so late events stop reaching callback.
     * The WebView is unusable once destroy runs.
     */
    fun release() {
        webView.stopLoading()
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()
        webView.setDownloadListener(null)
        webView.removeAllViews()
        webView.destroy()
    }

    /**
     * Any exception thrown while building or enqueueing the request is caught. It is reported as
     * onError, and onDownloadStarted is then not called.
     */
    private fun createDownloadListener(): DownloadListener {
        return DownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
            runCatching {
                // For example, a contentDisposition of "attachment; filename=report.pdf" yields
                // the name report.pdf.
                val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
                // The file is saved in the app-specific external Downloads directory, not the
                // shared one.
                val destinationFile = File(
                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    fileName
                )
                val request = DownloadManager.Request(Uri.parse(url)).apply {
                    setMimeType(mimeType)
                    setTitle(fileName)
                    setDescription("Downloading file")
                    setAllowedOverMetered(true)
                    setAllowedOverRoaming(false)
                    setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    )
                    addRequestHeader("User-Agent", userAgent.orEmpty())
                    // The page's session cookies go with it, so a signed-in download works.
                    addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url).orEmpty())
                    setDestinationUri(Uri.fromFile(destinationFile))
                }
                val downloadManager =
                    context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                downloadManager.enqueue(request)
                // This runs only after enqueue returned without throwing.
                callback.onDownloadStarted()
            }.onFailure {
                callback.onError("Unable to download file.")
            }
        }
    }

    private inner class SecureWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest
        ): Boolean {
            // Subframe navigations always load in place and are not checked.
            if (!request.isForMainFrame) return false

            val requestUri = request.url ?: return true
            // A URI with no scheme gives an empty string. That string matches no set, so unless
            // the host looks like WhatsApp, it falls to the non-http branch and is sent out as an
            // intent.
            val scheme = requestUri.scheme?.lowercase(Locale.US).orEmpty()

            // This test comes first, so file, javascript and data URIs are never handed to another
            // app.
            if (scheme in UNSAFE_SCHEMES) {
                callback.onError("Blocked unsafe redirect.")
                return true
            }

            if (scheme in SUPPORTED_CUSTOM_SCHEMES || scheme == "whatsapp") {
                callback.onExternalIntentRequested(buildExternalIntent(requestUri))
                return true
            }

            if (isWhatsAppLink(requestUri)) {
                callback.onExternalIntentRequested(
                    buildExternalIntent(requestUri, "com.whatsapp")
                )
                return true
            }

            // Any remaining non-web scheme, such as intent or market, is passed out with no
            // package restriction.
            if (scheme != "http" && scheme != "https") {
                callback.onExternalIntentRequested(buildExternalIntent(requestUri))
                return true
            }

            if (isInternalUrl(requestUri)) {
                return false
            }

            // Any other web host is sent to the com.android.chrome package.
            callback.onExternalIntentRequested(buildExternalIntent(requestUri, "com.android.chrome"))
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            callback.onPageStarted(url.orEmpty())
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // The script runs after every finished internal http(s) load, reloads included. Its
            // element id and window flag keep the style and observer from being added twice.
            if (ENABLE_INTERNAL_SCROLL_COMPAT_PATCH && shouldInjectCompatPatch(url)) {
                view?.evaluateJavascript(APP_SHELL_STYLE_INJECTION, null)
            }
            callback.onPageFinished(url.orEmpty())
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Subresource failures are ignored. A null description falls back to a generic
            // message.
            if (request?.isForMainFrame == true) {
                callback.onError(error?.description?.toString() ?: "Unable to load page.")
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            // A missing response counts as status 0 and is ignored. Only main-frame responses of
            // 400 or more are reported, for example "Server error: 404".
            if (request?.isForMainFrame == true && (errorResponse?.statusCode ?: 0) >= 400) {
                callback.onError("Server error: ${errorResponse?.statusCode ?: "unknown"}")
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Every certificate error cancels the load, and there is no path that proceeds.
            handler?.cancel()
            callback.onError("Secure connection failed.")
        }

        /**
         * The callback parameter here shadows the outer field, so the manager's callback is
         * reached through the qualified this.
         */
        override fun onSafeBrowsingHit(
            view: WebView?,
            request: WebResourceRequest?,
            threatType: Int,
            callback: SafeBrowsingResponse?
        ) {
            // Passing true asks WebView to navigate back from the flagged page and to send a
            // report.
            callback?.backToSafety(true)
            this@BaseWebViewManager.callback.onError("Unsafe page was blocked.")
        }

        override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
        ): Boolean {
            callback.onError("Web process crashed. Please retry.")
            // Returning true keeps the app process alive, but the crashed WebView cannot be
            // reused. The owner has to release it and create a new one.
            return true
        }
    }

    private inner class SecureWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            callback.onProgressChanged(newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            callback.onPageTitleChanged(title.orEmpty())
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning false tells WebView that no chooser is shown.
            if (filePathCallback == null || fileChooserParams == null) {
                return false
            }

            // After true is returned, the receiver must eventually invoke filePathCallback,
            // passing null to cancel. Otherwise the page cannot open another chooser.
            callback.onFileChooserRequested(filePathCallback, fileChooserParams)
            return true
        }
    }

    /**
     * CATEGORY_BROWSABLE marks the intent as coming from a link. A non-null packageName limits
     * resolution to that one app.
     */
    private fun buildExternalIntent(uri: Uri, packageName: String? = null): Intent {
        return Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            if (packageName != null) {
                `package` = packageName
            }
        }
    }

    private fun isInternalUrl(uri: Uri): Boolean {
        // A URI without a host is never treated as internal.
        val host = uri.host?.lowercase(Locale.US) ?: return false
        return host == baseHost || host.endsWith(".$baseHost")
    }

    private fun shouldInjectCompatPatch(url: String?): Boolean {
        if (url.isNullOrBlank()) return false

        val targetUri = Uri.parse(url)
        val scheme = targetUri.scheme?.lowercase(Locale.US).orEmpty()
        if (scheme != "http" && scheme != "https") {
            return false
        }

        return isInternalUrl(targetUri)
    }

    private fun isWhatsAppLink(uri: Uri): Boolean {
        val host = uri.host?.lowercase(Locale.US).orEmpty()
        // This is a substring test, so hosts such as api.whatsapp.com and web.whatsapp.com also
        // match.
        return host.contains("wa.me") || host.contains("whatsapp.com")
    }
}
