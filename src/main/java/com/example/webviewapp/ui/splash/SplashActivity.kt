/*
 * Shows the app name on a start screen, then opens the main screen after a fixed delay. The
 * delayed start is posted to the main looper from onCreate. When it runs, the splash finishes
 * itself.
 */
package com.example.webviewapp.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.example.webviewapp.R
import com.example.webviewapp.databinding.ActivitySplashBinding
import com.example.webviewapp.ui.main.MainActivity

class SplashActivity : AppCompatActivity() {

    companion object {
        /**
         * Delay in milliseconds; tests idle the main looper well past it.
         */
        private const val SPLASH_DELAY_MS = 1200L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textAppName.text = getString(R.string.app_name)

        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            // finish() takes the splash off the back stack, so back from the main screen does not
            // return to it.
            finish()
        }, SPLASH_DELAY_MS)
    }
}
