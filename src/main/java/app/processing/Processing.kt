/*
 * A processor's outputs and its release flag. Work for the processor runs on its executor, and it
 * is there that the task or the fallback is chosen.
 */
package app.processing

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** The output targets of a surface processor node, as use case bits. */
class OutConfig(@JvmField val targets: Int)

/** A surface that a processor draws into; closed once, when it is no longer used. */
class SurfaceOutput {
    /**
     * Volatile, so a close on one thread is seen by reads on other threads.
     */
    @Volatile
    @JvmField
    var closed = false

    fun close() {
        closed = true
    }
}

/** Draws the camera's input into its outputs, on its own executor. */
class SurfaceProcessor(private val executor: Executor) {
    @JvmField
    val released = AtomicBoolean()
    @JvmField
    val outputs = ArrayList<SurfaceOutput>()

    /** Runs the task on the processor's executor; once released, runs onFailure instead. */
    fun executeSafely(task: Runnable, onFailure: Runnable) {
        // The released flag is read when the task runs, not when it is queued. A task queued
        // before release but run after it gets onFailure.
        executor.execute { if (released.get()) onFailure.run() else task.run() }
    }
}
