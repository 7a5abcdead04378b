/*
 * Sends each routing change's current output device to the bridge's routing target, which is read
 * again on every call; a null target skips the call.
 */
package audio

import android.media.AudioRouting
import app.balance.PlatformBridge
import sink.RoutingTarget

/** Tells the bridge's routing target of the audio track's new output device. */
class RoutingChangeListener(private val bridge: PlatformBridge) : AudioRouting.OnRoutingChangedListener {
    override fun onRoutingChanged(router: AudioRouting) {
        (bridge.secondary as RoutingTarget?)?.onRoutedDevice(router.routedDevice)
    }
}
