/*
 * Aliases the camera surface request and forwards onSurfaceRequested to f, so implementers only
 * write f.
 */
package D

import app.common.SurfaceRequestListener

typealias A0_2 = app.common.CameraSurfaceRequest

/** A preview surface provider under the name the Flutter camera preview uses. */
interface m0_2 : SurfaceRequestListener {
    fun f(request: A0_2)

    override fun onSurfaceRequested(request: A0_2) = f(request)
}
