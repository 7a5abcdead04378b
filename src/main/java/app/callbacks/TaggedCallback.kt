/*
 * A Runnable that closes its target, cast to SurfaceOutput, when run.
 */
package app.callbacks

import app.processing.SurfaceOutput

/** Kind 21: closes the surface output. */
class TaggedCallback(private val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        (target as SurfaceOutput).close()
    }
}
