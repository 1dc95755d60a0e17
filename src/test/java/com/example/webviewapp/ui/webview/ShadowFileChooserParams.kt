/*
 * Lets tests that list this class among their Config shadows turn a file-chooser result into the
 * array a page callback expects. The companion function answers static calls to parseResult.
 */
package com.example.webviewapp.ui.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the WebView provider's parseResult, which Robolectric lacks: the chosen file of a
 * RESULT_OK answer, else null.
 */
@Implements(WebChromeClient.FileChooserParams::class)
class ShadowFileChooserParams {
    companion object {
        @JvmStatic
        @Implementation
        fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
            data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
    }
}
