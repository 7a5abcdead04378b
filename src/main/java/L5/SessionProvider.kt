/*
 * Declares a maker of key agreement engines by algorithm name, plus a factory for the default
 * strategy.
 */
package L5

import Z7.Strategy
import java.security.NoSuchAlgorithmException
import java.security.Provider

interface SessionProvider {
    /** A key agreement engine for the algorithm, from the provider or else the first installed one that has it. */
    @Throws(NoSuchAlgorithmException::class)
    fun createKeyAgreement(algorithm: String, provider: Provider?): Any

    fun createDefaultStrategy(): Strategy
}
