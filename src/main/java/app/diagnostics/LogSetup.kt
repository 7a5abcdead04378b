/*
 * ensureReady does nothing and returns Unit, so repeated calls are harmless.
 */
package app.diagnostics

/** Android's log needs no setting up; the capture node's call stays as it is. */
object LogSetup {
    fun ensureReady() = Unit
}
