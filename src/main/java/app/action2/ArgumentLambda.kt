/*
 * Runs one of four fixed actions chosen by the case index given at construction. Index 0 runs the
 * fragment's callback handling, 1 and 2 read typed entries from its arguments, and any other index
 * returns the fragment.
 */
package app.action2

import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.action.Action

internal class ArgumentLambda(private val fragment: ActionFragment, private val caseIndex: Int) : Function0<Any?> {
    @Suppress("UNUSED_PARAMETER")
    constructor(caller: ActionFragment, fragment: ActionFragment, caseIndex: Int) : this(fragment, caseIndex)

    @Suppress("STATEMENT", "MAGIC_NUMBER", "UNUSED_EXPRESSION", "CAST_NEVER_SUCCEEDS", "DEPRECATION")
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            fragment.handleCallback()
            Unit
        }
        // If arguments are null or the key is missing, the cast to the non-null Action type
        // throws.
        1 -> (fragment.arguments?.get("ACTION")) as Action
        2 -> (fragment.arguments?.get("CHECKOUT_CONFIGURATION")) as CheckoutConfiguration
        else -> fragment
    }
}
