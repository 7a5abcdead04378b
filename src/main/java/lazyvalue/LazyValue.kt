/*
 * Runs the computation once, on the first getValue, and keeps the result for later calls.
 */
package lazyvalue

/** A value computed when first asked for. */
class LazyValue(computation: () -> Any?) {
    private val computed = lazy(computation)

    fun getValue() = computed.value
}
