/*
 * Views an array as a fixed-size list backed by it, so writes through either show in both.
 */
package util

object ErrorReplies {
    fun asList(items: Array<Any?>): List<Any?> = items.asList()
}
