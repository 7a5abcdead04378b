/*
 * Declares starting a fling, stopping it, and reading a scroll factor.
 */
package scroll

/** A view that flings by a velocity, as a motion controller drives it. */
interface ScrollFlinger {
    fun fling(velocity: Float): Boolean

    fun stopFling()

    fun getScrollFactor(): Float
}
