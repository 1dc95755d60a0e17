/*
 * Lists the targets shared by the sidebar, the home shortcuts and `AppConfig` path lookup.
 */
package com.example.webviewapp.ui.sidebar

/**
 * Each entry in the drawer menu represents a navigation target or a simple action.
 */
enum class DrawerAction {
    HOME,
    ABOUT_US,
    CONTACT_US,
    DASHBOARD,
    PRIVACY_POLICY,
    TERMS_AND_CONDITIONS,
    SHARE_APP,
    RATE_US
}
