/*
 * Aliases measurement.EmptyLists here; loadValue's result is untyped, so callers cast it.
 */
package config

typealias EmptyLists = measurement.EmptyLists

/** Supplies one measurement flag's value. */
interface Initializer {
    fun loadValue(): Any?
}
