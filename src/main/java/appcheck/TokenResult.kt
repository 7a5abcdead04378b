/*
 * Abstract pair of a token string and a nullable error.
 */
package appcheck

/** An App Check token, with the error that made it a placeholder, if there was one. */
abstract class TokenResult {
    abstract val token: String

    abstract val error: Exception?
}
