package com.google.crypto.tink.shaded.protobuf

/** String, list and map helpers. */
object X_2 {
    @JvmStatic
    fun g(prefix: String, value: Any?): String = prefix + value

    /** The element n places from the end of the list: 1 is the last. */
    @JvmStatic
    fun d(n: Int, list: List<*>): Any? = list[list.size - n]

    /** Puts two ints under their keys. */
    @JvmStatic
    fun q(first: Int, map: MutableMap<String, Any>, firstKey: String, second: Int, secondKey: String) {
        map[firstKey] = first
        map[secondKey] = second
    }
}
