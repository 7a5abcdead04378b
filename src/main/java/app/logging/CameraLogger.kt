/*
 * Forwards camera warnings to the shared warning logger, with tag and message unchanged.
 */
package app.logging

import app.utils.logWarning

/** The logger under the name the camera's capture node calls it by. */
object CameraLogger {
    fun warn(tag: String, message: String) = logWarning(tag, message)
}
