// Stand-in for Flutter's FlutterFragmentActivity: creates the engine, lets the app configure it,
// attaches the plugins to the activity and hands them activity results.
package io.flutter.embedding.android

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.engine.FlutterEngine

open class FlutterFragmentActivity : FragmentActivity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine(this)
        flutterEngine = engine
        configureFlutterEngine(engine)
        engine.activityControlSurface.attachToActivity(this)
    }

    /** Registers the app's generated plugin registrant, when the app has one. */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                .getMethod("registerWith", FlutterEngine::class.java)
                .invoke(null, flutterEngine)
        } catch (e: ClassNotFoundException) {
            Log.w("FlutterFragmentActivity", "No GeneratedPluginRegistrant: no plugins are registered")
        }
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        flutterEngine?.activityControlSurface?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        flutterEngine?.let {
            if (isChangingConfigurations) it.activityControlSurface.detachFromActivityForConfigChanges() else it.activityControlSurface.detachFromActivity()
            it.destroy()
        }
        flutterEngine = null
        super.onDestroy()
    }
}
