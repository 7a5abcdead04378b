/*
 * Private construction limits the kinds to the two shared instances, which are compared by
 * identity and printed by name.
 */
package hh

/** The kind of a serial descriptor: [b] a class, [e] an object. */
class h_2 private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val b = h_2("CLASS")

        @JvmField val e = h_2("OBJECT")
    }
}
