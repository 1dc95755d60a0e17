/*
 * Small actions that hand work to other apps: reading the installed version name, sharing a store
 * link through the system chooser, and opening the store listing for rating. Store links join a
 * fixed web prefix with the running package name, so they follow whichever package id the app is
 * built with.
 */
package com.example.webviewapp.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.example.webviewapp.R

object AppUtils {

    private const val STORE_WEB_URL = "https://play.google.com/store/apps/details?id="

    fun getVersionName(context: Context): String {
        // versionName is nullable in PackageInfo; orEmpty turns null into an empty string, so
        // callers always get a String.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }

    fun shareApp(activity: Activity) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(
                Intent.EXTRA_TEXT,
                activity.getString(R.string.share_text, STORE_WEB_URL + activity.packageName)
            )
        }
        // createChooser makes the system show its picker each time instead of going straight to a
        // remembered default app.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_app)))
    }

    /**
     * The store app first; its web page when no store app answers.
     */
    fun rateApp(activity: Activity) {
        val marketUri = Uri.parse("market://details?id=${activity.packageName}")
        // The web listing is tried only when openCustomScheme reports false for the market URI.
        if (!IntentUtils.openCustomScheme(activity, marketUri)) {
            IntentUtils.openInChromeOrBrowser(activity, Uri.parse(STORE_WEB_URL + activity.packageName))
        }
    }
}
