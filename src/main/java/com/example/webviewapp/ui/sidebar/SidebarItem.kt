/*
 * Describes one sidebar row: its action, its icon drawable and its title string resource.
 */
package com.example.webviewapp.ui.sidebar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SidebarItem(
    val action: DrawerAction,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int
)
