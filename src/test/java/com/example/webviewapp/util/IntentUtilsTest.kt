/*
 * Runs IntentUtils under Robolectric against a context that refuses every startActivity: the
 * Chrome-or-browser opener lets the SecurityException propagate, while the custom-scheme opener
 * catches it and returns false.
 */
package com.example.webviewapp.util

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import com.example.webviewapp.AppLaunch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntentUtilsTest {

    /** A phone on which every launch is refused for want of permission. */
    private val refusing = object : ContextWrapper(AppLaunch.app) {
        // Every launch throws, so neither helper can reach a successful start.
        override fun startActivity(intent: Intent) = throw SecurityException("not allowed")
    }

    @Test
    fun onlyMissingChromeFallsBackWhileCustomSchemeSwallowsAnyFailure() {
        assertThrows(SecurityException::class.java) {
            IntentUtils.openInChromeOrBrowser(refusing, Uri.parse("https://example.org/"))
        }
        assertFalse(IntentUtils.openCustomScheme(refusing, Uri.parse("tel:+15550100")))
    }
}
