/*
 * Publishes page state as a StateFlow that a WebView's callbacks drive; each handler atomically
 * swaps in a modified copy, and observers get only the read-only view. A load runs onPageStarted
 * or onManualNavigationStarted, then progress updates, then onPageFinished or onError. onError and
 * clearError leave the URL alone, so a failure keeps the last started address.
 */
package com.example.webviewapp.ui.webview

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class WebViewViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(WebPageState())
    val uiState: StateFlow<WebPageState> = _uiState.asStateFlow()

    fun onConnectionChanged(isConnected: Boolean) {
        _uiState.update { it.copy(isConnected = isConnected) }
    }

    fun onPageStarted(url: String) {
        _uiState.update {
            it.copy(
                currentUrl = url,
                isLoading = true,
                hasError = false,
                errorMessage = null,
            )
        }
    }

    /**
     * Unlike onPageStarted, this also resets progress to 0 and raises the blocking loader, which
     * only onPageFinished or onError lower.
     */
    fun onManualNavigationStarted(url: String) {
        _uiState.update {
            it.copy(
                currentUrl = url,
                loadingProgress = 0,
                isLoading = true,
                showBlockingLoader = true,
                hasError = false,
                errorMessage = null,
            )
        }
    }

    /**
     * Any value below 100 keeps loading on (42 gives true); 100 turns it off but leaves the
     * blocking loader up until onPageFinished.
     */
    fun onProgressChanged(progress: Int) {
        _uiState.update {
            it.copy(
                loadingProgress = progress,
                isLoading = progress in 0..99,
            )
        }
    }

    fun onPageFinished(url: String) {
        _uiState.update {
            it.copy(
                currentUrl = url,
                loadingProgress = 100,
                isLoading = false,
                showBlockingLoader = false,
                hasError = false,
                errorMessage = null,
            )
        }
    }

    fun onError(message: String) {
        _uiState.update {
            it.copy(
                isLoading = false,
                showBlockingLoader = false,
                hasError = true,
                errorMessage = message,
            )
        }
    }

    fun clearError() {
        _uiState.update { it.copy(hasError = false, errorMessage = null) }
    }
}
