/*
 * Reads the site base URL and maps each `DrawerAction` to a relative page path. Both values come
 * from build-time constants and are trimmed, so stray whitespace in the build config never reaches
 * a URL.
 */
package com.example.webviewapp.config

import com.example.webviewapp.BuildConfig
import com.example.webviewapp.ui.sidebar.DrawerAction

/**
 * Central place for app-wide endpoints.
 */
object AppConfig {

    val baseUrl: String
        get() = BuildConfig.BASE_URL.trim()

    val appAgentSuffix: String
        get() = "DemoMarketsApp/1.0"

    /**
     * The `when` is exhaustive, so adding a `DrawerAction` entry will not compile until it gets a
     * path here. A configured value of " about " is returned as "about".
     */
    fun pathFor(action: DrawerAction): String {
        return when (action) {
            DrawerAction.HOME -> ""
            DrawerAction.ABOUT_US -> BuildConfig.ABOUT_PATH
            DrawerAction.CONTACT_US -> BuildConfig.CONTACT_PATH
            DrawerAction.DASHBOARD -> BuildConfig.DASHBOARD_PATH
            DrawerAction.PRIVACY_POLICY -> BuildConfig.PRIVACY_PATH
            DrawerAction.TERMS_AND_CONDITIONS -> BuildConfig.TERMS_PATH
            // Share and rate are actions rather than pages, so like HOME they map to the empty
            // path.
            DrawerAction.SHARE_APP, DrawerAction.RATE_US -> ""
        }.trim()
    }
}
