/*
 * A fun interface, so a lambda can receive the routed device, which may be null.
 */
package sink

import android.media.AudioDeviceInfo

/** Follows the device an audio track plays on. */
fun interface RoutingTarget {
    fun onRoutedDevice(device: AudioDeviceInfo?)
}
