/*
 * Exposes the two player settings the Dart side reads and writes.
 */
package player

/** A player the Dart side controls: whether it plays when ready, and its volume. */
interface PlayerWrapper {
    var playWhenReady: Boolean

    var volume: Float
}
