package com.example.webviewapp.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsLogger {
    private const val ENABLE_FIREBASE_ANALYTICS = false

    private var analytics: FirebaseAnalytics? = null

    fun initialize(context: Context) {
    }

    fun logDrawerClick(action: String) {
    }

    fun logPageOpen(url: String) {
    }
}
