/*
 * Clears the bridge's secondary slot when the animation that ended is the one it still holds.
 */
package listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import animation.StateAnimation
import app.balance.PlatformBridge

/** Forgets the state list animator's running animation when it ends (kind 5). */
class BridgeAnimatorListener(private val bridge: PlatformBridge, private val id: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Identity comparison keeps a newer animation that has replaced it. A secondary value that
        // is not a StateAnimation makes the cast throw.
        if ((bridge.secondary as StateAnimation?)?.animator === animation) bridge.secondary = null
    }
}
