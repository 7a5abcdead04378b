/*
 * Wraps descriptor data from the serialization plugin; element names and element descriptors share
 * the same indices.
 */
package generated

import hh.e_2

/** A descriptor that the serialization plugin generated: its elements' names and descriptors. */
class GeneratedDescriptor(private val serialName: String, val elementNames: List<String>, private val elementDescriptors: List<e_2>) : e_2 {
    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    fun elementDescriptor(index: Int) = elementDescriptors[index]

    override fun name() = serialName
}
