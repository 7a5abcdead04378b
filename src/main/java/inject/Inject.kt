/*
 * Adapts providers for the transport runtime's factories; the typed cast is unchecked, so a
 * provider of the wrong type fails only when its value is used.
 */
package inject

import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck
import javax.inject.Provider

/** Wraps a provider so that its value is made once and then shared. */
object CachingProvider {
    /**
     * DoubleCheck calls the wrapped provider once and returns that same instance afterwards.
     */
    @JvmStatic
    fun <T> wrap(provider: Provider<T>): Provider<T> = DoubleCheck.provider(provider)
}

/** A provider that hands on to one of the transport runtime's own factories. */
open class FactoryProvider(private val factory: Provider<*>) : Provider<Any?> {
    override fun get(): Any? = factory.get()
}

/** The provider as the factory that takes it expects it; providers are untyped once they leave their maker. */
@Suppress("UNCHECKED_CAST")
fun <T> Provider<*>.typed(): Provider<T> = this as Provider<T>
