/*
 * Sets up the app-wide analytics logger once, when the application process starts.
 */
package com.example.webviewapp

import android.app.Application
import com.example.webviewapp.analytics.AnalyticsLogger

class WebViewApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AnalyticsLogger.initialize(this)
    }
}
