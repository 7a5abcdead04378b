/*
 * Relays image-available events to listener, always passing the reader given at construction
 * rather than the one the event came with.
 */
package runnables

import imagereader.ImageListener
import imagereader.ImageReaderSource

/** [kind] 7: tells [listener] of each image [reader] has, whichever reader it came through. */
class ListenerRelay(@JvmField val kind: Int, private val reader: ImageReaderSource, private val listener: ImageListener) : ImageListener {
    override fun onImageAvailable(reader: ImageReaderSource) = listener.onImageAvailable(this.reader)
}
