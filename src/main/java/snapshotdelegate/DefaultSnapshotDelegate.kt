/*
 * Keeps a snapshot's text in a state flow and renders a view into a PNG file.
 */
package snapshotdelegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds a snapshot's title and content, and saves a view that shows it as an image. */
class DefaultSnapshotDelegate(title: String?, content: String?, val scope: CoroutineScope?) {
    val state: StateFlow<Snapshot> = MutableStateFlow(Snapshot(title, content))

    /** Draws [view] and writes it as the PNG file [fileName] in the app's pictures folder. */
    suspend fun saveSnapshot(context: Context, view: View, fileName: String): File {
        // A view that has not been laid out has size 0, which createBitmap rejects, so at least
        // 1x1 is used.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // External storage can be unavailable and give null; the internal files folder is used in
        // that case.
        val folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        // An existing file with that name is overwritten, and nothing here switches threads.
        return File(folder, fileName).also { file ->
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    class Snapshot(val title: String?, val content: String?)
}
