/*
 * Resolves an index in metadata to its type; an index out of range throws
 * IndexOutOfBoundsException.
 */
package typetables

import metadataproto.ProtoType

/** The types a Kotlin metadata message names by their index. */
class TypeTable(private val types: List<ProtoType>) {
    fun get(index: Int): ProtoType = types[index]
}
