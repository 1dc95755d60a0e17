/*
 * Hosts a WebView in a fragment and keeps its on-screen state in step with WebViewViewModel.
 * BaseWebViewManager drives the WebView and reports page events through its Callback. The fragment
 * passes those events to the view model, and observeUiState draws the resulting state into the
 * progress bar and the offline, error and loading views. Connectivity is read once when the view
 * is created, then tracked by a network callback that lives from onStart to onStop and reloads the
 * current URL when the connection comes back. File chooser requests wait in
 * pendingFilePathCallback until the picker returns.
 */
package com.example.webviewapp.ui.webview

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.example.webviewapp.R
import com.example.webviewapp.analytics.AnalyticsLogger
import com.example.webviewapp.databinding.FragmentWebViewBinding
import com.example.webviewapp.util.ConnectivityUtils
import com.example.webviewapp.util.IntentUtils
import kotlinx.coroutines.launch

class WebViewFragment : Fragment() {

    /**
     * Implemented by the host activity and picked up in onAttach; it receives the page titles
     * reported by the manager.
     */
    interface PageMetaListener {
        fun onPageTitleChanged(title: String)
    }

    private var _binding: FragmentWebViewBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so code that can run in that gap
     * checks _binding instead, as onSaveInstanceState does.
     */
    private val binding: FragmentWebViewBinding
        get() = _binding!!

    private lateinit var webViewManager: BaseWebViewManager
    private val viewModel: WebViewViewModel by viewModels()

    private var pageMetaListener: PageMetaListener? = null

    /**
     * A missing argument, a null value or a blank string such as "  " all fall back to BASE_URL.
     */
    private val initialUrl: String by lazy {
        arguments?.getString(ARG_INITIAL_URL)?.ifBlank { BaseWebViewManager.BASE_URL }
            ?: BaseWebViewManager.BASE_URL
    }

    /**
     * Holds the WebView's upload callback while the picker is open; it is answered once and then
     * cleared, so a later request never reuses it.
     */
    private var pendingFilePathCallback: ValueCallback<Array<Uri>>? = null
    private val fileChooserLauncher: ActivityResultLauncher<Intent>
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    init {
        // Registration happens in init because the result launcher has to be registered before the
        // fragment reaches STARTED; parseResult yields null on cancel, which tells the page that
        // nothing was chosen.
        fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uris = WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
            pendingFilePathCallback?.onReceiveValue(uris)
            pendingFilePathCallback = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null when the host does not implement
        // PageMetaListener, so title updates are then dropped.
        pageMetaListener = context as? PageMetaListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The manager must exist before the retry buttons and the first loadUrl use it.
        setupWebViewManager()
        setupRetryActions()
        observeUiState()

        // Seeds connectivity before the first render, so an offline start shows the no-internet
        // panel at once.
        viewModel.onConnectionChanged(ConnectivityUtils.isConnected(requireContext()))

        // A fresh fragment loads the initial URL; after recreation the WebView restores its
        // history from the bundle written in onSaveInstanceState instead of loading again.
        if (savedInstanceState == null) {
            viewModel.onManualNavigationStarted(initialUrl)
            webViewManager.loadUrl(initialUrl)
        } else {
            binding.webView.restoreState(savedInstanceState)
        }
    }

    override fun onStart() {
        super.onStart()

        // The callback can fire off the main thread, so its work is posted to the UI thread, and
        // it is skipped once the fragment is no longer added.
        networkCallback = ConnectivityUtils.registerNetworkCallback(requireContext()) { connected ->
            if (!isAdded) return@registerNetworkCallback

            requireActivity().runOnUiThread {
                // Read before onConnectionChanged so that only the offline-to-online edge triggers
                // a reload; repeated "connected" reports do not reload again.
                val wasDisconnected = !viewModel.uiState.value.isConnected

                viewModel.onConnectionChanged(connected)
                if (connected && wasDisconnected) {
                    viewModel.clearError()
                    viewModel.onManualNavigationStarted(viewModel.uiState.value.currentUrl)
                    webViewManager.reload()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart, so no callback outlives the started state.
        ConnectivityUtils.unregisterNetworkCallback(requireContext(), networkCallback)
        networkCallback = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Can be called after the view is gone, when binding would throw.
        if (_binding != null) {
            binding.webView.saveState(outState)
        }
    }

    override fun onDestroyView() {
        // Answers any open upload with null so the page is not left waiting after the view is
        // destroyed.
        pendingFilePathCallback?.onReceiveValue(null)
        pendingFilePathCallback = null

        // The manager is only set in onViewCreated, so it may never have been created.
        if (this::webViewManager.isInitialized) {
            webViewManager.release()
        }

        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        pageMetaListener = null
        super.onDetach()
    }

    /**
     * Ignored until the view has been created.
     */
    fun openUrl(url: String) {
        if (!this::webViewManager.isInitialized) return
        viewModel.clearError()
        viewModel.onManualNavigationStarted(url)
        webViewManager.loadUrl(url)
    }

    fun canGoBack(): Boolean {
        return this::webViewManager.isInitialized && webViewManager.canGoBack()
    }

    fun goBack() {
        if (this::webViewManager.isInitialized) {
            webViewManager.goBack()
        }
    }

    fun reloadPage() {
        if (!this::webViewManager.isInitialized) return
        viewModel.clearError()
        viewModel.onManualNavigationStarted(viewModel.uiState.value.currentUrl)
        webViewManager.reload()
    }

    private fun setupWebViewManager() {
        webViewManager = BaseWebViewManager(
            context = requireContext(),
            webView = binding.webView,
            callback = object : BaseWebViewManager.Callback {
                override fun onPageStarted(url: String) {
                    viewModel.onPageStarted(url)
                    // Dims the page slightly while loading; onPageFinished restores full opacity
                    // over the same 140 ms.
                    binding.webView.animate().alpha(0.95f).setDuration(140).start()
                }

                override fun onPageFinished(url: String) {
                    viewModel.onPageFinished(url)
                    AnalyticsLogger.logPageOpen(url)
                    binding.webView.animate().alpha(1f).setDuration(140).start()
                }

                override fun onPageTitleChanged(title: String) {
                    pageMetaListener?.onPageTitleChanged(title)
                }

                override fun onProgressChanged(progress: Int) {
                    viewModel.onProgressChanged(progress)
                }

                override fun onError(message: String) {
                    viewModel.onError(message)
                }

                override fun onExternalIntentRequested(intent: Intent) {
                    openExternalIntent(intent)
                }

                override fun onFileChooserRequested(filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams) {
                    launchFileChooser(filePathCallback, fileChooserParams)
                }

                override fun onDownloadStarted() {
                    Toast.makeText(requireContext(), R.string.download_started, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    private fun setupRetryActions() {
        binding.buttonRetryNoInternet.setOnClickListener {
            // Re-checks connectivity on tap; if the device is still offline, only the state is
            // updated and the offline panel stays.
            val connected = ConnectivityUtils.isConnected(requireContext())
            viewModel.onConnectionChanged(connected)

            if (connected) {
                viewModel.clearError()
                viewModel.onManualNavigationStarted(viewModel.uiState.value.currentUrl)
                webViewManager.reload()
            }
        }

        binding.buttonRetryError.setOnClickListener {
            viewModel.clearError()
            viewModel.onManualNavigationStarted(viewModel.uiState.value.currentUrl)
            webViewManager.reload()
        }
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The panels exclude each other: offline wins, the error shows only when
                // connected, and the WebView only when connected with no error. For example, with
                // isConnected false and hasError true, only the no-internet panel shows.
                viewModel.uiState.collect { state ->
                    binding.progressBar.progress = state.loadingProgress
                    binding.progressBar.isVisible = state.isLoading
                    binding.noInternetContainer.isVisible = !state.isConnected
                    binding.errorContainer.isVisible = state.isConnected && state.hasError
                    binding.webView.isVisible = state.isConnected && !state.hasError

                    val showLoadingOverlay =
                        state.isConnected &&
                            !state.hasError &&
                            state.isLoading &&
                            state.showBlockingLoader

                    setLoadingOverlayVisible(showLoadingOverlay)

                    // A null errorMessage falls back to the generic description string.
                    binding.textErrorDescription.text =
                        state.errorMessage ?: getString(R.string.web_error_desc)
                }
            }
        }
    }

    private fun setLoadingOverlayVisible(visible: Boolean) {
        val loadingView = binding.loadingContainer
        // Stops any fade in progress so two animations don't fight over alpha.
        loadingView.animate().cancel()
        if (visible) {
            // Returns only when the overlay is fully shown; a fade-in cut off at alpha 0.5
            // restarts from 0.
            if (loadingView.visibility == View.VISIBLE && loadingView.alpha == 1f) return
            loadingView.alpha = 0f
            loadingView.visibility = View.VISIBLE
            loadingView.animate()
                .alpha(1f)
                .setDuration(160)
                .withLayer()
                .start()
        } else {
            // Already hidden, so there is nothing to fade out.
            if (loadingView.visibility != View.VISIBLE) return
            loadingView.animate()
                .alpha(0f)
                .setDuration(140)
                .withLayer()
                .withEndAction {
                    // Hides the view after the fade and puts alpha back at 1.
                    loadingView.visibility = View.GONE
                    loadingView.alpha = 1f
                }
                .start()
        }
    }

    private fun launchFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        // A new request replaces any unanswered one, which is answered with null first.
        pendingFilePathCallback?.onReceiveValue(null)
        pendingFilePathCallback = filePathCallback

        // If createIntent throws, a generic picker for any openable file type is used instead.
        val intent = runCatching { fileChooserParams.createIntent() }.getOrElse {
            Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
                addCategory(Intent.CATEGORY_OPENABLE)
            }
        }

        // launch can throw when no app handles the intent; the callback is then answered with null
        // and cleared, and a toast is shown.
        runCatching {
            fileChooserLauncher.launch(intent)
        }.onFailure {
            pendingFilePathCallback?.onReceiveValue(null)
            pendingFilePathCallback = null
            Toast.makeText(requireContext(), R.string.unsupported_link, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openExternalIntent(intent: Intent) {
        val uri = intent.data

        // The intent's package picks the helper: "com.whatsapp" goes to openWhatsappLink,
        // "com.android.chrome" goes to openInChromeOrBrowser, and anything else goes to
        // openCustomScheme. An intent with no data counts as not opened.
        val opened = if (uri != null) {
            when (intent.`package`) {
                "com.whatsapp" -> IntentUtils.openWhatsappLink(requireContext(), uri)
                "com.android.chrome" -> IntentUtils.openInChromeOrBrowser(requireContext(), uri)
                else -> IntentUtils.openCustomScheme(requireContext(), uri)
            }
        } else {
            false
        }

        if (!opened) {
            Toast.makeText(requireContext(), R.string.unsupported_link, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val ARG_INITIAL_URL = "arg_initial_url"

        /**
         * Puts the URL in the arguments, so it survives recreation and is read lazily by
         * initialUrl.
         */
        fun newInstance(initialUrl: String): WebViewFragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_INITIAL_URL, initialUrl)
                }
            }
        }
    }
}
