/*
 * Launches ACTION_VIEW intents for a URI, returning whether some activity accepted it instead of
 * throwing. Two helpers first pin a specific app package and fall back to any browsable handler;
 * the third makes one unpinned attempt.
 */
package com.example.webviewapp.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtils {

    /**
     * Tries Chrome, then any browser, returning false only if the fallback also fails. Only
     * ActivityNotFoundException from the Chrome attempt reaches the fallback; any other exception
     * goes to the caller.
     */
    fun openInChromeOrBrowser(context: Context, uri: Uri): Boolean {
        val chromeIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            setPackage("com.android.chrome")
        }

        val fallbackIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }

        return try {
            context.startActivity(chromeIntent)
            true
        } catch (_: ActivityNotFoundException) {
            try {
                context.startActivity(fallbackIntent)
                true
            } catch (_: Exception) {
                false
            }
        }
    }

    /**
     * Follows the same two-step order and exception handling as openInChromeOrBrowser, with the
     * WhatsApp package tried first.
     */
    fun openWhatsappLink(context: Context, uri: Uri): Boolean {
        val whatsappIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            setPackage("com.whatsapp")
        }

        val fallbackIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }

        return try {
            context.startActivity(whatsappIntent)
            true
        } catch (_: ActivityNotFoundException) {
            try {
                context.startActivity(fallbackIntent)
                true
            } catch (_: Exception) {
                false
            }
        }
    }

    /**
     * Makes a single attempt with no package pinned, so whichever app claims the scheme opens it;
     * any exception from building or starting the intent yields false.
     */
    fun openCustomScheme(context: Context, uri: Uri): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
            }
            context.startActivity(intent)
            true
        } catch (_: Exception) {
            false
        }
    }
}
