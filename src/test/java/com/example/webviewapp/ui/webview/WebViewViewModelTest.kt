/*
 * Drives WebViewViewModel through the callbacks a web view would raise, and compares the whole
 * uiState value after each step with a WebPageState that sets only the fields expected to differ
 * from their defaults.
 */
package com.example.webviewapp.ui.webview

import org.junit.Assert.assertEquals
import org.junit.Test

class WebViewViewModelTest {

    private val viewModel = WebViewViewModel()
    /**
     * A getter, so each assertion reads the current state rather than the value at construction.
     */
    private val state get() = viewModel.uiState.value

    @Test
    fun onlyManualNavigationRaisesBlockingLoaderUntilPageFinishes() {
        viewModel.onPageStarted("http://203.0.113.10/a/")
        assertEquals(WebPageState(currentUrl = "http://203.0.113.10/a/", isLoading = true), state)

        viewModel.onManualNavigationStarted("http://203.0.113.10/b/")
        viewModel.onProgressChanged(100)
        assertEquals(
            WebPageState(currentUrl = "http://203.0.113.10/b/", loadingProgress = 100, showBlockingLoader = true),
            state
        )

        // The finished URL replaces the manually navigated one, and the blocking loader drops
        // while progress stays at 100.
        viewModel.onPageFinished("http://203.0.113.10/c/")
        assertEquals(WebPageState(currentUrl = "http://203.0.113.10/c/", loadingProgress = 100), state)
    }

    @Test
    fun errorEndsLoadingAndClearErrorLeavesLoadingFlags() {
        viewModel.onManualNavigationStarted("http://203.0.113.10/a/")
        viewModel.onProgressChanged(30)
        viewModel.onError("failed")
        val failed = WebPageState(currentUrl = "http://203.0.113.10/a/", loadingProgress = 30, hasError = true, errorMessage = "failed")
        assertEquals(failed, state)

        viewModel.onPageStarted("http://203.0.113.10/a/")
        viewModel.clearError()
        assertEquals(failed.copy(isLoading = true, hasError = false, errorMessage = null), state)
    }
}
