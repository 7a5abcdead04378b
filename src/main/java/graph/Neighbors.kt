/*
 * Declares how a graph walk gets a node's adjacent nodes.
 */
package graph

/** The nodes a depth-first walk reaches from a node. */
interface Neighbors {
    fun neighbors(node: Any?): Iterable<Any?>
}
