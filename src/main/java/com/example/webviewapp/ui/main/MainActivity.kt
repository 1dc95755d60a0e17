/*
 * Hosts a home fragment and a single web view fragment in one container, switching between them by
 * hide and show so the web view keeps its page and history. Drawer taps, bottom navigation taps
 * and home screen actions all end in openHomeScreen, openWebAction or a share or rate helper, and
 * each path records the choice with viewModel.onMenuSelected. The observer of selectedAction then
 * updates the sidebar highlight, the toolbar title, the bottom tab and the options menu. The back
 * button closes the drawer first, then steps back through web history, then returns home, and only
 * then offers to exit. The selected action is saved by name and reconciled with the fragments the
 * fragment manager restores.
 */
package com.example.webviewapp.ui.main

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.webviewapp.R
import com.example.webviewapp.analytics.AnalyticsLogger
import com.example.webviewapp.config.AppConfig
import com.example.webviewapp.databinding.ActivityMainBinding
import com.example.webviewapp.ui.home.HomeFragment
import com.example.webviewapp.ui.sidebar.DrawerAction
import com.example.webviewapp.ui.sidebar.SidebarAdapter
import com.example.webviewapp.ui.sidebar.SidebarItem
import com.example.webviewapp.ui.webview.WebViewFragment
import com.example.webviewapp.util.AppUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MainActivity : AppCompatActivity(), WebViewFragment.PageMetaListener, HomeFragment.HomeActionListener {

    companion object {
        /**
         * Holds the enum name, not the ordinal; restoreUiState matches it back against
         * DrawerAction.entries.
         */
        private const val KEY_SELECTED_ACTION = "key_selected_action"
        /**
         * These tags are how both fragments are found again after recreation, so changing them
         * would leave restored fragments unfound and lead to duplicate ones being added.
         */
        private const val HOME_FRAGMENT_TAG = "HomeFragment"
        private const val WEB_FRAGMENT_TAG = "WebViewFragment"
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var sidebarAdapter: SidebarAdapter

    private val viewModel: MainViewModel by viewModels()

    // Set while the bottom nav selection is changed programmatically, so the listener ignores it
    private var isBottomNavSyncing = false

    /**
     * Order here is the drawer's display order; DASHBOARD is a web destination with a title but
     * has no drawer entry.
     */
    private val sidebarItems by lazy {
        listOf(
            SidebarItem(DrawerAction.HOME, R.drawable.config_icon_home, R.string.home),
            SidebarItem(DrawerAction.ABOUT_US, R.drawable.config_icon_info, R.string.about_us),
            SidebarItem(DrawerAction.CONTACT_US, R.drawable.config_icon_contact, R.string.contact_us),
            SidebarItem(DrawerAction.PRIVACY_POLICY, R.drawable.config_icon_privacy, R.string.privacy_policy),
            SidebarItem(DrawerAction.TERMS_AND_CONDITIONS, R.drawable.config_icon_terms, R.string.terms_conditions),
            SidebarItem(DrawerAction.SHARE_APP, R.drawable.config_icon_share, R.string.share_app),
            SidebarItem(DrawerAction.RATE_US, R.drawable.config_icon_rate, R.string.rate_us)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbarAndDrawer()
        setupSidebar()
        setupBottomNavigation()
        observeViewModel()
        setupBackPressBehavior()
        setDrawerHeader()

        // On recreation the fragment manager has already restored the fragments, so restoreUiState
        // reconciles with them instead of adding new ones.
        if (savedInstanceState == null) {
            openHomeScreen()
        } else {
            restoreUiState(savedInstanceState)
        }
        // Clears any leftover hide animation, alpha or offset on the bottom bar.
        ensureBottomNavVisible()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main_toolbar, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The refresh action is shown only while the web page is on screen; every navigation path
        // calls invalidateOptionsMenu so this runs again.
        menu.findItem(R.id.action_refresh)?.isVisible =
            getVisibleFragment() is WebViewFragment
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_refresh -> {
                getWebViewFragment()?.reloadPage()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null when nothing is selected yet; restoreUiState then falls back to HOME.
        outState.putString(KEY_SELECTED_ACTION, viewModel.selectedAction.value?.name)
    }

    private fun setupToolbarAndDrawer() {
        setSupportActionBar(binding.toolbar)

        drawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.drawer_open,
            R.string.drawer_close
        )
        binding.drawerLayout.addDrawerListener(drawerToggle)
        // Matches the hamburger icon to the drawer's current open or closed state.
        drawerToggle.syncState()

        binding.toolbar.title = getString(R.string.home)
        binding.toolbar.subtitle = getString(R.string.home_subtitle)
    }

    private fun setupSidebar() {
        sidebarAdapter = SidebarAdapter(sidebarItems) { item ->
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // The 170 ms delay lets the drawer start closing before a fragment switch or share or
            // rate screen begins.
            binding.drawerLayout.postDelayed({
                handleSidebarSelection(item.action)
            }, 170L)
        }

        binding.rvSidebar.layoutManager = LinearLayoutManager(this)
        binding.rvSidebar.adapter = sidebarAdapter
    }

    private fun setupBottomNavigation() {
        binding.bottomNav.setOnItemSelectedListener { item ->
            if (isBottomNavSyncing) return@setOnItemSelectedListener true

            when (item.itemId) {
                R.id.nav_home -> {
                    openHomeScreen()
                    true
                }

                R.id.nav_about -> {
                    openWebAction(DrawerAction.ABOUT_US)
                    true
                }

                R.id.nav_contact -> {
                    openWebAction(DrawerAction.CONTACT_US)
                    true
                }

                R.id.nav_more -> {
                    binding.drawerLayout.openDrawer(GravityCompat.START)
                    // Returning false keeps the previous tab highlighted, since More only opens
                    // the drawer.
                    false
                }

                else -> false
            }
        }
        // Runs while the flag is set, so selecting Home here does not call openHomeScreen.
        syncBottomNavSelection(R.id.nav_home)
    }

    private fun setDrawerHeader() {
        binding.tvDrawerAppName.text = getString(R.string.app_name)
        binding.tvDrawerVersion.text = getString(R.string.app_version, AppUtils.getVersionName(this))
    }

    private fun observeViewModel() {
        viewModel.selectedAction.observe(this) { selectedAction ->
            sidebarAdapter.setSelectedAction(selectedAction)
            binding.toolbar.title = resolveToolbarTitle(selectedAction)
            // Only HOME, ABOUT_US and CONTACT_US map to a tab; other actions leave the bottom bar
            // on its last tab.
            toBottomMenuItemId(selectedAction)?.let { syncBottomNavSelection(it) }
            // Only HOME resets the subtitle here; web screens set it in openWebAction and
            // onPageTitleChanged.
            if (selectedAction == DrawerAction.HOME) {
                binding.toolbar.subtitle = getString(R.string.home_subtitle)
            }
            invalidateOptionsMenu()
        }
    }

    private fun handleSidebarSelection(action: DrawerAction) {
        // Logged for every action, including those arriving from the home screen.
        AnalyticsLogger.logDrawerClick(action.name)

        when (action) {
            DrawerAction.SHARE_APP -> AppUtils.shareApp(this)
            DrawerAction.RATE_US -> AppUtils.rateApp(this)
            DrawerAction.HOME -> openHomeScreen()
            else -> openWebAction(action)
        }
    }

    private fun openHomeScreen() {
        // Recorded before the early return, so the title and highlight are set even when home is
        // already showing.
        viewModel.onMenuSelected(DrawerAction.HOME)
        val homeFragment = getHomeFragment() ?: HomeFragment.newInstance()
        // A freshly created instance is never the visible one, so this returns only when the
        // tagged home fragment is already shown.
        if (getVisibleFragment() === homeFragment) return

        supportFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                R.anim.fragment_enter_fade_up,
                R.anim.fragment_exit_fade,
                R.anim.fragment_enter_fade_up,
                R.anim.fragment_exit_fade
            )
            // The web fragment is hidden, not removed, so its loaded page and back history
            // survive.
            getWebViewFragment()?.takeIf { it.isAdded }?.let { hide(it) }
            if (homeFragment.isAdded) {
                show(homeFragment)
            } else {
                add(R.id.fragmentContainer, homeFragment, HOME_FRAGMENT_TAG)
            }
            // commit is asynchronous, so the menu is refreshed only once the new fragment is
            // actually visible.
            runOnCommit { invalidateOptionsMenu() }
        }
        ensureBottomNavVisible()
        binding.toolbar.subtitle = getString(R.string.home_subtitle)
    }

    private fun openWebAction(action: DrawerAction) {
        // SHARE_APP, RATE_US and HOME are not pages and are ignored here.
        if (!isWebDestination(action)) return

        viewModel.onMenuSelected(action)
        val targetUrl = buildInternalUrl(AppConfig.pathFor(action))
        val existingWebFragment = getWebViewFragment()
        val webFragment = existingWebFragment ?: WebViewFragment.newInstance(targetUrl)
        // Same fragment already on screen: just load the new URL, with no transaction or
        // animation.
        if (existingWebFragment != null && getVisibleFragment() === webFragment) {
            webFragment.openUrl(targetUrl)
            ensureBottomNavVisible()
            binding.toolbar.subtitle = getString(R.string.secure_connection)
            invalidateOptionsMenu()
            return
        }

        supportFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                R.anim.fragment_enter_fade_up,
                R.anim.fragment_exit_fade,
                R.anim.fragment_enter_fade_up,
                R.anim.fragment_exit_fade
            )
            getHomeFragment()?.takeIf { it.isAdded }?.let { hide(it) }
            if (webFragment.isAdded) {
                show(webFragment)
            } else {
                add(R.id.fragmentContainer, webFragment, WEB_FRAGMENT_TAG)
            }
            // A newly created fragment already loads targetUrl from its arguments
            runOnCommit {
                // A reused fragment was showing an older page and must be pointed at the new URL
                // after it is shown.
                if (existingWebFragment != null) {
                    webFragment.openUrl(targetUrl)
                }
                invalidateOptionsMenu()
            }
        }
        ensureBottomNavVisible()
        binding.toolbar.subtitle = getString(R.string.secure_connection)
    }

    private fun setupBackPressBehavior() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back order: open drawer first, then web history, then home, then exit
                    // dialog.
                    if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        binding.drawerLayout.closeDrawer(GravityCompat.START)
                        return
                    }

                    val currentFragment = getVisibleFragment()
                    if (currentFragment is WebViewFragment) {
                        if (currentFragment.canGoBack()) {
                            currentFragment.goBack()
                        } else {
                            // With no web history left, back returns to home instead of leaving
                            // the app.
                            openHomeScreen()
                        }
                        return
                    }

                    // Reached when home, or no fragment, is visible.
                    showExitDialog()
                }
            }
        )
    }

    private fun showExitDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.exit_app_title))
            .setMessage(getString(R.string.exit_app_message))
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.exit)) { _, _ ->
                finishAffinity()
            }
            .show()
    }

    private fun buildInternalUrl(path: String): String {
        val normalizedPath = path.trim()
        if (normalizedPath.startsWith("http://") || normalizedPath.startsWith("https://")) {
            return normalizedPath
        }
        val base = AppConfig.baseUrl.trimEnd('/')
        if (normalizedPath.isBlank()) return base
        val trimmedPath = normalizedPath.trimStart('/')
        return "$base/$trimmedPath"
    }

    private fun resolveToolbarTitle(action: DrawerAction): String {
        // No else branch, so a new DrawerAction fails to compile until it gets a title here.
        return when (action) {
            DrawerAction.HOME -> getString(R.string.home)
            DrawerAction.ABOUT_US -> getString(R.string.about_us)
            DrawerAction.CONTACT_US -> getString(R.string.contact_us)
            DrawerAction.DASHBOARD -> getString(R.string.dashboard)
            DrawerAction.PRIVACY_POLICY -> getString(R.string.privacy_policy)
            DrawerAction.TERMS_AND_CONDITIONS -> getString(R.string.terms_conditions)
            DrawerAction.SHARE_APP -> getString(R.string.share_app)
            DrawerAction.RATE_US -> getString(R.string.rate_us)
        }
    }

    private fun syncBottomNavSelection(menuId: Int) {
        // The item listener fires inside the setter call, so the flag is raised only around it;
        // skipping an unchanged id avoids needless listener calls.
        if (binding.bottomNav.selectedItemId == menuId) return
        isBottomNavSyncing = true
        binding.bottomNav.selectedItemId = menuId
        isBottomNavSyncing = false
    }

    private fun getVisibleFragment(): Fragment? {
        // Relies on hide and show keeping at most one shown fragment in the container; null when
        // none is added.
        return supportFragmentManager.fragments.firstOrNull { fragment ->
            fragment.id == R.id.fragmentContainer &&
                fragment.isAdded &&
                !fragment.isHidden
        }
    }

    private fun getHomeFragment(): HomeFragment? {
        return supportFragmentManager.findFragmentByTag(HOME_FRAGMENT_TAG) as? HomeFragment
    }

    private fun getWebViewFragment(): WebViewFragment? {
        return supportFragmentManager.findFragmentByTag(WEB_FRAGMENT_TAG) as? WebViewFragment
    }

    private fun restoreUiState(savedInstanceState: Bundle) {
        val savedActionName = savedInstanceState.getString(KEY_SELECTED_ACTION)
        // An unknown name, or SHARE_APP or RATE_US, falls back to HOME because neither can be
        // restored as a screen.
        val savedAction = savedActionName
            ?.let { actionName ->
                DrawerAction.entries.firstOrNull { action ->
                    action.name == actionName && (action == DrawerAction.HOME || isWebDestination(action))
                }
            }
            ?: DrawerAction.HOME
        val visibleFragment = getVisibleFragment()
        // If a restored fragment is visible, only the selection is re-recorded; otherwise a screen
        // is opened from the saved action.
        when {
            visibleFragment is HomeFragment -> {
                viewModel.onMenuSelected(DrawerAction.HOME)
                ensureBottomNavVisible()
            }

            visibleFragment is WebViewFragment -> {
                // A visible web page with HOME saved is labelled ABOUT_US, since the page's real
                // destination is not stored.
                val targetAction = if (isWebDestination(savedAction)) {
                    savedAction
                } else {
                    DrawerAction.ABOUT_US
                }
                viewModel.onMenuSelected(targetAction)
                ensureBottomNavVisible()
                binding.toolbar.subtitle = getString(R.string.secure_connection)
            }

            // No visible fragment was restored, so the saved destination is opened from scratch.
            savedAction == DrawerAction.HOME -> {
                openHomeScreen()
            }

            else -> {
                openWebAction(savedAction)
            }
        }
        invalidateOptionsMenu()
    }

    private fun toBottomMenuItemId(action: DrawerAction): Int? {
        return when (action) {
            DrawerAction.HOME -> R.id.nav_home
            DrawerAction.ABOUT_US -> R.id.nav_about
            DrawerAction.CONTACT_US -> R.id.nav_contact
            else -> null
        }
    }

    private fun isWebDestination(action: DrawerAction): Boolean {
        // The five actions that load a page from AppConfig; everything else is handled without the
        // web fragment.
        return action == DrawerAction.ABOUT_US ||
            action == DrawerAction.CONTACT_US ||
            action == DrawerAction.DASHBOARD ||
            action == DrawerAction.PRIVACY_POLICY ||
            action == DrawerAction.TERMS_AND_CONDITIONS
    }

    private fun ensureBottomNavVisible() {
        binding.bottomNav.apply {
            // Cancelling first stops a running animation from overwriting the values reset below.
            animate().cancel()
            if (visibility == View.VISIBLE && alpha == 1f && translationY == 0f) return
            alpha = 1f
            translationY = 0f
            visibility = View.VISIBLE
        }
    }

    override fun onPageTitleChanged(title: String) {
        // Ignored while home is visible, so a title from the hidden web view cannot replace the
        // home subtitle.
        if (getVisibleFragment() !is WebViewFragment) return
        // Whitespace runs collapse, so "  About\n  Us " becomes "About Us"; a blank title shows
        // the secure connection text, and the result is cut to 46 characters.
        val normalizedTitle = title.trim().replace(Regex("\\s+"), " ")
        binding.toolbar.subtitle =
            normalizedTitle.ifBlank { getString(R.string.secure_connection) }.take(46)
    }

    override fun onHomeActionSelected(action: DrawerAction) {
        // Home screen actions share the drawer handling but skip the drawer close and its delay.
        handleSidebarSelection(action)
    }
}
