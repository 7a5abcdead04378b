package app.logging

import android.util.Log

/** The logger under the name the camera's capture node calls it by. */
object CameraLogger {
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
