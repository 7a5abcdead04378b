/*
 * Thin wrappers over Kotlin string functions, with the longer names forwarding to them.
 */
package Pg

/** String helpers. */
object x {
    /** The part of [s] before the first [delimiter], or all of it without one. */
    @JvmStatic
    fun M(s: String, delimiter: Char): String = s.substringBefore(delimiter)

    /** The part of [s] after the last [delimiter], or [missing] without one. */
    @JvmStatic
    fun L(delimiter: Char, s: String, missing: String): String = s.substringAfterLast(delimiter, missing)

    /**
     * Removes suffix only when it is present: 'a.kt' less '.kt' is 'a', while 'a.java' stays as it
     * is.
     */
    @JvmStatic
    fun E(s: String, suffix: String): String = s.removeSuffix(suffix)

    /**
     * True for empty or whitespace-only text.
     */
    @JvmStatic
    fun x(s: String): Boolean = s.isBlank()

    fun splitOnChar(s: String, delimiter: Char) = M(s, delimiter)

    fun splitOnCharOrDefault(delimiter: Char, s: String, missing: String) = L(delimiter, s, missing)

    fun stripSuffix(s: String, suffix: String) = E(s, suffix)

    /**
     * Same as splitOnChar: both keep the part before the first delimiter.
     */
    fun trimAtChar(s: String, delimiter: Char) = M(s, delimiter)

    fun afterLastChar(delimiter: Char, s: String, missing: String) = L(delimiter, s, missing)
}

typealias x_2 = x
