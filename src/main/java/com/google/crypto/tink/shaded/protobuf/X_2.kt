/*
 * Static helpers for Java callers, each a single step with no shared state.
 */
package com.google.crypto.tink.shaded.protobuf

import android.os.Parcel
import android.util.Log

/** String, parcel, list and map helpers. */
object X_2 {
    /**
     * A null value is appended as the text null.
     */
    @JvmStatic
    fun g(prefix: String, value: Any?): String = prefix + value

    /** a * b + c + d: the index of element (c + d) of row a, in rows of b. */
    @JvmStatic
    fun x(a: Int, b: Int, c: Int, d: Int) = a * b + c + d

    /** Writes [marker], then [value] as an int (1 or 0). */
    @JvmStatic
    fun r(parcel: Parcel, marker: Int, value: Boolean) {
        // The marker is written first, so a reader sees it before the flag.
        parcel.writeInt(marker)
        parcel.writeInt(if (value) 1 else 0)
    }

    /** The element n places from the end of the list: 1 is the last. */
    @JvmStatic
    fun d(n: Int, list: List<*>): Any? = list[list.size - n]

    /** Puts two ints under their keys. */
    @JvmStatic
    fun q(first: Int, map: MutableMap<String, Any>, firstKey: String, second: Int, secondKey: String) {
        // When the two keys are equal, the second value wins.
        map[firstKey] = first
        map[secondKey] = second
    }

    /** The error a webview pigeon call ends in. */
    @JvmStatic
    fun C(code: String, message: String, details: String): Any = webview.pigeon.ChannelError(code, message, details)

    /** Logs [prefix] and [message] as an error under [tag]. */
    @JvmStatic
    fun u(prefix: String, message: String?, tag: String) {
        // A null message is appended as null.
        Log.e(tag, prefix + message)
    }
}
