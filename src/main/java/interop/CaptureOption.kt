/*
 * Names camera2 capture-request options by putting a fixed prefix before each key's name.
 */
package interop

import android.hardware.camera2.CaptureRequest
import options.Options

/** Capture request options as a capture carries them. */
class CaptureOption(val options: Options, private val kind: Int) {
    /**
     * The key "android.control.aeMode" becomes
     * "camera2.captureRequest.option.android.control.aeMode".
     */
    companion object {
        /** The option that sets [key] of a capture request. */
        @JvmStatic
        fun option(key: CaptureRequest.Key<*>): Any = "camera2.captureRequest.option." + key.name
    }
}
