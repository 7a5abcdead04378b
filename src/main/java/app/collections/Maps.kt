/*
 * Map utility: merge({a:1}, {a:2, b:3}) gives {a:2, b:3}.
 */
package app.collections

object Maps {
    /** The entries of both; the second map's win. */
    @JvmStatic
    fun merge(first: Map<Any, Any>, second: Map<Any, Any>): Map<Any, Any> = first + second
}
