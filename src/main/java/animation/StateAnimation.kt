package animation

import android.animation.ValueAnimator

/** The animator that runs when a view enters the given states. */
class StateAnimation(val states: IntArray, val animator: ValueAnimator)
