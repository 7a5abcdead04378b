/*
 * Makes an asynchronous Handler on a looper; Handler.createAsync needs API level 28.
 */
package app.os

import android.os.Handler
import android.os.Looper

object HandlerApi28 {
    /** A handler whose messages are not held back by the looper's sync barriers. */
    @JvmStatic
    fun create(looper: Looper): Handler = Handler.createAsync(looper)
}
