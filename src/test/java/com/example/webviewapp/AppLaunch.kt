/*
 * Drives app start-up in Robolectric tests and gives them shared lookups. launcherActivity finds
 * the launcher entry through the package manager instead of naming a class. mainScreen sets the
 * network state first, runs the launcher, lets its delayed start fire, and then builds the
 * activity that was asked for from that same intent. setOnline and installOnlyBrowser change
 * shadow state for the running test. The extension functions turn a missing view into an immediate
 * failure.
 */
package com.example.webviewapp

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.example.webviewapp.ui.main.MainActivity
import com.example.webviewapp.ui.sidebar.SidebarAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * Starts the app as Android does: the manifest's MAIN/LAUNCHER activity, then the activity that
 * it starts. The phone is online unless a test says otherwise.
 */
object AppLaunch {

    /**
     * A getter, so every use returns the application of the test that is running now.
     */
    val app get() = RuntimeEnvironment.getApplication()

    fun launcherActivity(): ActivityController<out Activity> {
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.packageName)
        // Fails with NullPointerException if the manifest declares no launcher activity for this
        // package.
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // setup() runs create, start, post-create, resume and visible, so the activity's onCreate
        // work, such as posting a delayed start, is done on return.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup()
    }

    fun mainScreen(online: Boolean = true): ActivityController<MainActivity> {
        setOnline(online)
        val launcher = launcherActivity()
        // Five seconds of main-looper time, well past the splash's 1200 ms delayed start.
        idle(5000)
        // nextStartedActivity takes the intent off the shadow's queue, so later checks in the test
        // do not see it again.
        val next = shadowOf(launcher.get()).nextStartedActivity
        // Reusing the started intent keeps its action, extras and flags, as Android would deliver
        // them.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    fun setOnline(online: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // A new capabilities object starts empty, so offline simply means the internet capability
        // is left out.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Replaces the capabilities of the current active network, which
        // ConnectivityUtils.isConnected reads.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Leaves the phone with one app that opens links: a browser for https. */
    fun installOnlyBrowser() {
        // With checkActivities on, starting an activity that nothing resolves throws
        // ActivityNotFoundException instead of being recorded. Apps other than the browser below
        // therefore count as missing.
        shadowOf(app).checkActivities(true)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(browser)
            // Matches only VIEW intents with https data and the default and browsable categories;
            // market, tel, mailto and plain http still resolve to nothing.
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("https")
            })
        }
    }

    /**
     * idleFor runs every main-looper task due within the given time and moves the clock forward; 0
     * runs only tasks already due.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/**
 * !! fails the test at once if the id is not in the activity's current view tree.
 */
fun <T : View> Activity.view(id: Int): T = findViewById(id)!!

val Activity.webView: WebView get() = view(R.id.webView)

/** The drawer's row for position, bound as the sidebar binds it, laid out or not. */
fun RecyclerView.sidebarRow(position: Int): View {
    val adapter = adapter as SidebarAdapter
    // View type 0 is passed for every position. Each call builds a new holder, so a click on it
    // runs the listener the adapter bound for that position, but the row is not a child of the
    // list.
    return adapter.createViewHolder(this, 0).also { adapter.bindViewHolder(it, position) }.itemView
}
