/*
 * Returns the process's Application from ActivityThread on each call.
 */
package Y8

import android.app.ActivityThread
import android.content.Context

/** The context of the running application. */
object AppContextProvider {
    @JvmStatic
    fun getContext(): Context = ActivityThread.currentApplication()
}
