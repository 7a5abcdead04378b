// Stand-in for Flutter's FlutterFragmentActivity: creates the engine, lets the app configure it,
// attaches the plugins to the activity and hands them activity results and new intents. As its view
// would, it gives the platform channel the activity, the text input channel a text input plugin over
// the window's view, sets up the mouse cursor plugin on that view, and sends the user settings.
package io.flutter.embedding.android

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.PointerIcon
import android.text.format.DateFormat
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.channel.ChannelHandler
import app.payment.ObjectWrapper
import app.plugins.PluginHost
import io.flutter.plugin.editing.TextInputPlugin
import io.flutter.embedding.engine.FlutterEngine

open class FlutterFragmentActivity : FragmentActivity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creates the engine directly and shows no Flutter view, unlike Flutter's activity, which
        // hosts a FlutterFragment that owns and renders the engine.
        val engine = FlutterEngine(this)
        flutterEngine = engine
        configureFlutterEngine(engine)
        engine.activityControlSurface.attachToActivity(this)
        engine.platformChannel.secondary = this
        val view = window.decorView
        engine.textInputChannel.secondary = ObjectWrapper(TextInputPlugin(view), 10)
        val cursorHost =
            object : PluginHost {
                override fun getSystemPointerIcon(type: Int): PointerIcon = PointerIcon.getSystemIcon(this@FlutterFragmentActivity, type)

                override fun setPointerIcon(icon: PointerIcon) {
                    view.pointerIcon = icon
                }
            }
        ChannelHandler(cursorHost, engine.mouseCursorChannel)
        sendSettings(engine)
    }

    /** Registers the app's generated plugin registrant, when the app has one. */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Only a missing class is caught here, so a missing registerWith or a failure inside it
        // throws; Flutter's GeneratedPluginRegister logs any such exception instead.
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                .getMethod("registerWith", FlutterEngine::class.java)
                .invoke(null, flutterEngine)
        } catch (e: ClassNotFoundException) {
            Log.w("FlutterFragmentActivity", "No GeneratedPluginRegistrant: no plugins are registered")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        flutterEngine?.let { sendSettings(it) }
    }

    private fun sendSettings(engine: FlutterEngine) {
        val configuration = resources.configuration
        val night = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        engine.settingsChannel.send(configuration.fontScale, DateFormat.is24HourFormat(this), if (night) "dark" else "light")
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        flutterEngine?.activityControlSurface?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        flutterEngine?.activityControlSurface?.onNewIntent(intent)
    }

    override fun onDestroy() {
        flutterEngine?.let {
            if (isChangingConfigurations) it.activityControlSurface.detachFromActivityForConfigChanges() else it.activityControlSurface.detachFromActivity()
            it.platformChannel.secondary = null
            it.textInputChannel.secondary = null
            // Always destroys the engine, unlike Flutter's host, which keeps a cached engine alive
            // and destroys only one it owns.
            it.destroy()
        }
        flutterEngine = null
        super.onDestroy()
    }
}
