/*
 * Buffers set values in a channel that StateHolder drains; set never waits, and drops a value the
 * full buffer refuses.
 */
package app.state

import kotlinx.coroutines.channels.Channel

/** Queues the values set on it until they are taken. */
class StateStore<T> {
    val channel = Channel<T>(Channel.BUFFERED)

    fun set(value: T) {
        channel.trySend(value)
    }
}

object StateStoreFactory {
    fun <T> create() = StateStore<T>()
}
