/*
 * Prints what the main screen shows after a normal launch, as a quick look with no assertions. It
 * binds the activity's existing view tree by its drawer root instead of inflating a new one. It
 * then prints the toolbar title and subtitle, the drawer header, each drawer row's label, and each
 * bottom item's title, marking the checked item.
 */
package com.example.webviewapp

import android.view.View
import android.widget.TextView
import com.example.webviewapp.databinding.ActivityMainBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app from its launcher under Robolectric and prints what the main screen shows.
 * Not part of the test run: `mvn -q test -Dtest=StartApp` (see README).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val activity = AppLaunch.mainScreen().get()
        // bind only looks views up, so the printed values are the ones the activity set on its
        // live views.
        val binding = ActivityMainBinding.bind(activity.findViewById<View>(R.id.drawerLayout)!!)
        println("Toolbar: ${binding.toolbar.title} / ${binding.toolbar.subtitle}")
        println("Drawer header: ${binding.tvDrawerAppName.text}, ${binding.tvDrawerVersion.text}")
        // Each row is built through sidebarRow, so the labels of rows that are not on screen are
        // printed too.
        val items = (0 until binding.rvSidebar.adapter!!.itemCount).map {
            binding.rvSidebar.sidebarRow(it).findViewById<TextView>(R.id.textMenu)!!.text
        }
        println("Drawer items: ${items.joinToString()}")
        val menu = binding.bottomNav.menu
        println("Bottom navigation: " + (0 until menu.size()).joinToString {
            menu.getItem(it).title.toString() + if (menu.getItem(it).isChecked) " (selected)" else ""
        })
    }
}
