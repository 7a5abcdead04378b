/*
 * Polling delegates implement o to trigger another status request on demand.
 */
package E4

/** A delegate that polls a payment's status: [o] asks for it again. */
interface h {
    fun o()
}
