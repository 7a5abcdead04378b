/*
 * Flutter calls onSurfaceCleanup when it tears the surface down, and this releases the matching
 * camera surface request.
 */
package B4

import app.common.CameraSurfaceRequest
import io.flutter.view.TextureRegistry

/** Ends the camera's use of the preview surface when Flutter cleans the surface up. */
class e_2(private val request: CameraSurfaceRequest) : TextureRegistry.SurfaceProducer.Callback {
    override fun onSurfaceCleanup() = request.release()
}
