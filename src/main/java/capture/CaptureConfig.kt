/*
 * ActionBuilder collects options and callbacks in insertion order, and build snapshots them with
 * the template and repeat flag into a CaptureConfig.
 */
package capture

import interop.CaptureOption

/** The camera stopped the operation. */
class CameraException(message: String) : Exception(message)

/** A capture to send: its template, whether it repeats, its options and callbacks. */
data class CaptureConfig(val templateType: Int, val repeating: Boolean, val options: List<CaptureOption>, val callbacks: List<Any>)

class ActionBuilder {
    /**
     * Stays -1 until a caller sets a template, and build doesn't check it.
     */
    @JvmField var templateType = -1
    @JvmField var repeating = false
    private val options = ArrayList<CaptureOption>()
    private val callbacks = ArrayList<Any>()

    fun addOptions(option: CaptureOption) {
        options.add(option)
    }

    fun addCallback(callback: Any) {
        callbacks.add(callback)
    }

    /**
     * Copies both lists, so later additions to the builder never change configs already built.
     */
    fun build(): Any = CaptureConfig(templateType, repeating, options.toList(), callbacks.toList())
}
