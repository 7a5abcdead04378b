/*
 * Calls the wrapped provider once and returns that value on every get. Kotlin's default lazy
 * locks, so concurrent first calls share one value, and a throwing provider is tried again on the
 * next call.
 */
package providers

/** Gets its value from [provider] on the first call only, and keeps it. */
class LazyProvider<T>(private val provider: InstanceProvider<T>) : InstanceProvider<T> {
    private val value by lazy { provider.get() }

    override fun get(): T = value
}
