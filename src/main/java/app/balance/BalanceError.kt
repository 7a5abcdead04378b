/*
 * Request state holding the throwable from a failed request; its toString prints it under the
 * label Error.
 */
package app.balance

internal data class BalanceError(
    val throwable: Throwable,
) : RequestState() {
    override fun toString(): String = "Error(throwable=$throwable)"
}
