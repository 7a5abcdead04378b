/*
 * Adds an output to a processor's output list when run. Both arguments are cast only then, so
 * wrong types fail as a ClassCastException on the running thread.
 */
package app.runnables

import app.processing.SurfaceOutput
import app.processing.SurfaceProcessor

/** Kinds 20 (single) and 24 (dual processor): the processor takes the output as one of its outputs. */
class TaggedRunnable(@JvmField val kind: Int, private val processor: Any, private val output: Any) : Runnable {
    override fun run() {
        (processor as SurfaceProcessor).outputs.add(output as SurfaceOutput)
    }
}
