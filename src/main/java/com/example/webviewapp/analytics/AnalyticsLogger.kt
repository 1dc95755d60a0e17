/*
 * Wraps analytics event logging behind one object that `initialize` must set up before any event
 * is sent. While `ENABLE_FIREBASE_ANALYTICS` is false, `analytics` stays null and every log call
 * does nothing.
 */
package com.example.webviewapp.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {
    private const val ENABLE_FIREBASE_ANALYTICS = false

    private var analytics: FirebaseAnalytics? = null

    fun initialize(context: Context) {
        if (ENABLE_FIREBASE_ANALYTICS) {
            analytics = FirebaseAnalytics.getInstance(context)
        }
    }

    fun logDrawerClick(action: String) {
        // Each event sends a fresh Bundle holding one string parameter. The safe call skips the
        // event when `initialize` has not created an instance.
        analytics?.logEvent("drawer_click", Bundle().apply { putString("action", action) })
    }

    fun logPageOpen(url: String) {
        analytics?.logEvent("page_open", Bundle().apply { putString("url", url) })
    }
}
