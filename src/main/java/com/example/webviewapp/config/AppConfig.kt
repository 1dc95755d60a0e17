package com.example.webviewapp.config

import com.example.webviewapp.ui.sidebar.DrawerAction

/**
 * Central place for app-wide endpoints.
 */
object AppConfig {

    val baseUrl: String
        get() = "http://203.0.113.10/".trim()

    val appAgentSuffix: String
        get() = "DemoMarketsApp/1.0".trim()

    fun pathFor(action: DrawerAction): String {
        return when (action) {
            DrawerAction.HOME -> ""
            DrawerAction.ABOUT_US -> "/about/"
            DrawerAction.CONTACT_US -> "/contact/"
            DrawerAction.DASHBOARD -> "https://203.0.113.10/users/login/"
            DrawerAction.PRIVACY_POLICY -> "/plans/list/"
            DrawerAction.TERMS_AND_CONDITIONS -> "/terms/"
            DrawerAction.SHARE_APP, DrawerAction.RATE_US -> ""
        }.trim()
    }
}
