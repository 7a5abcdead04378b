/*
 * Says whether a confirmation is required.
 */
package app.buttons

interface ConfirmationSource {
    fun isConfirmationRequired(): Boolean
}
