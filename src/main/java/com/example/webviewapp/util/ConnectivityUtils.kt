/*
 * Reports whether the current default network can reach the internet, and lets a caller follow
 * changes to that network. The callback that registerNetworkCallback returns must later be passed
 * to unregisterNetworkCallback. A null result from register, which happens when there is no
 * ConnectivityManager, is accepted there too. The one-off check and the callback differ:
 * isConnected needs the internet capability, while the callback reports any default network that
 * is gained or lost.
 */
package com.example.webviewapp.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

object ConnectivityUtils {

    fun isConnected(context: Context): Boolean {
        // With no ConnectivityManager, the device counts as offline.
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        // activeNetwork is null when there is no default network. A null at either step ends in
        // false through the safe call and the == true comparison.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /**
     * onChange gets true when a network becomes available and false when it is lost, on the
     * system's callback thread.
     */
    fun registerNetworkCallback(
        context: Context,
        onChange: (Boolean) -> Unit
    ): ConnectivityManager.NetworkCallback? {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return null
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // onAvailable does not inspect capabilities, so true here means a default network
                // exists, not that it has internet.
                onChange(true)
            }

            override fun onLost(network: Network) {
                onChange(false)
            }
        }
        // Tracks only the system's default network, not every network on the device.
        connectivityManager.registerDefaultNetworkCallback(callback)
        return callback
    }

    /**
     * Takes null, and a callback already unregistered, without failing.
     */
    fun unregisterNetworkCallback(context: Context, callback: ConnectivityManager.NetworkCallback?) {
        // Null is what register returns when there is no ConnectivityManager, so callers can pass
        // its result straight through.
        if (callback == null) return
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return
        runCatching { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
