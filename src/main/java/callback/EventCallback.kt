/*
 * A single-method callback taking one service event, usable as a lambda.
 */
package callback

import dropin.ServiceEvent

fun interface EventCallback {
    fun invoke(event: ServiceEvent)
}
