/*
 * Declares the one member every serial descriptor has: its name.
 */
package hh

/** Describes the serial form of a type. */
interface e_2 {
    fun name(): String
}
