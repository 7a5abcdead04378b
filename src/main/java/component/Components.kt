/*
 * Marker and lazy-value interfaces, plus an alias for events.ComponentCallback.
 */
package component

/** A part that the component registry hands out. */
interface ComponentHandler

/** A value made when it is first asked for. */
fun interface LazyComponent<T> {
    fun get(): T
}

typealias ComponentCallback = events.ComponentCallback
