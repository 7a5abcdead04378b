/*
 * Collects a descriptor's element names and element descriptors, kept index for index.
 */
package hh

/** Builds a descriptor named [serialName]: [b] holds the names of its elements, [c] their descriptors. */
class a_2(val serialName: String) {
    @JvmField val b: MutableList<String> = ArrayList()

    @JvmField val c: MutableList<e_2> = ArrayList()
}
