package com.google.crypto.tink.shaded.protobuf

/** String building helpers. */
object X_2 {
    @JvmStatic
    fun g(prefix: String, value: Any?): String = prefix + value
}
