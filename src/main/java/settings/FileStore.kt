/*
 * Resolves the app's files folder once, when the store is made.
 */
package settings

import android.content.Context
import java.io.File

/** Where Crashlytics keeps its files: the app's files folder. */
class FileStore(context: Context) {
    @JvmField
    val filesDir: File = context.filesDir
}
