// Stand-in for Flutter's TextureRegistry: the surface producer through which a plugin hands frames
// to the engine's renderer; the engine hands one in.
package io.flutter.view

import android.view.Surface

interface TextureRegistry {
    interface SurfaceProducer {
        val surface: Surface

        fun setCallback(callback: Callback?)

        fun setSize(width: Int, height: Int)

        interface Callback {
            fun onSurfaceAvailable() {}

            fun onSurfaceCleanup() {}
        }
    }
}
