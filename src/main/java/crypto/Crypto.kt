/*
 * Interfaces for getting a cryptographic engine by algorithm name, plus an alias for Tink's engine
 * wrapper.
 */
package crypto

typealias EngineFactory = com.google.crypto.tink.subtle.EngineWrapper<*>

/** Gets a cryptographic engine for an algorithm from the providers its policy prefers. */
interface EngineWrapper {
    // The result is untyped, so callers cast it to the engine they asked for.
    fun getCipherWithProvider(paramString: String): Any?
}

/** A policy that gets the engine of an algorithm from the providers it prefers. */
interface EngineProvider {
    fun getEngine(algorithm: String): Any?
}
