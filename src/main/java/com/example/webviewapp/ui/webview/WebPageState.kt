/*
 * Immutable snapshot of a page's URL, load progress, connectivity and error; defaults describe an
 * idle, connected, error-free page.
 */
package com.example.webviewapp.ui.webview

data class WebPageState(
    val currentUrl: String = BaseWebViewManager.BASE_URL,
    val loadingProgress: Int = 0,
    val isLoading: Boolean = false,
    val showBlockingLoader: Boolean = false,
    val isConnected: Boolean = true,
    val hasError: Boolean = false,
    val errorMessage: String? = null,
)
