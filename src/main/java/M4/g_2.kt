/*
 * Resolves a checkout environment's API base URL; a null environment throws
 * IllegalArgumentException reading 'No environment'.
 */
package M4

import com.adyen.checkout.core.Environment

object g_2 {
    /** The base URL of the checkout API in [environment]. */
    @JvmStatic
    fun a(environment: Environment?): String = requireNotNull(environment) { "No environment" }.checkoutUrl

    fun resolve(environment: Environment): String = a(environment)
}
