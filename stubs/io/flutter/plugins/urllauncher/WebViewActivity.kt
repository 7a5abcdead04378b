// Stand-in for url_launcher's WebViewActivity: the in-app web view, without a renderer. It closes
// when the close broadcast comes.
package io.flutter.plugins.urllauncher

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

class WebViewActivity : Activity() {
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = finish()
    }

    /**
     * The intent's URL and headers are ignored here, while url_launcher's activity loads them into
     * its web view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerReceiver(closeReceiver, IntentFilter(ACTION_CLOSE), RECEIVER_EXPORTED)
    }

    override fun onDestroy() {
        unregisterReceiver(closeReceiver)
        super.onDestroy()
    }

    companion object {
        const val ACTION_CLOSE = "close action"
    }
}
