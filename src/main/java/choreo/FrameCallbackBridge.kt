/*
 * Passes each choreographer frame time to the bridge's primary object cast to FrameListener, and
 * any other type throws ClassCastException.
 */
package choreo

import android.view.Choreographer
import app.balance.PlatformBridge
import display.FrameListener

/** Hands the choreographer's frames to the bridge's frame listener. */
class FrameCallbackBridge(private val bridge: PlatformBridge) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = (bridge.primary as FrameListener).onFrame(frameTimeNanos)
}
