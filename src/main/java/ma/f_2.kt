/*
 * Forwards two-string log calls to logError under a short name.
 */
package ma

import app.utils.logError

/** The logger under the name the camera's ZSL control calls it by. */
object f_2 {
    @JvmStatic
    fun m(tag: String, message: String) = logError(tag, message)
}
