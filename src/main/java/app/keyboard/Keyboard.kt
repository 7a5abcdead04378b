/*
 * Key event responders, and one that records which keys are held down.
 */
package app.keyboard

/** Sees the key events of the keyboard manager. */
interface KeyResponder

/** The responder that keeps the keys held down: physical key to logical key. */
class KeyStateResponder : KeyResponder {
    @JvmField
    val pressedKeys = HashMap<Long, Long>()
}
