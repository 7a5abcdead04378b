/*
 * The consumer's argument is ignored: any call releases the surface, whatever result arrives.
 */
package Ee

import android.view.Surface
import androidx.core.util.Consumer

/** Releases [surface] once the camera is done with it. */
class x_2(private val surface: Surface, private val kind: Int) : Consumer<Any?> {
    override fun accept(result: Any?) {
        surface.release()
    }
}
