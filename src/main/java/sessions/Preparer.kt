package sessions

import android.hardware.camera2.CameraCaptureSession

/** Hands a capture session's events to [callback] on another executor. */
class Preparer(@JvmField val callback: CameraCaptureSession.StateCallback)
