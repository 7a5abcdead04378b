package crypto

typealias EngineFactory = com.google.crypto.tink.subtle.EngineWrapper<*>

/** Gets a cryptographic engine for an algorithm from the providers its policy prefers. */
interface EngineWrapper {
    fun getCipherWithProvider(paramString: String): Any?
}
