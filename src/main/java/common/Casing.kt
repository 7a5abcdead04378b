/*
 * Example: "kotlin" gives "Kotlin"; "é", "1a" and empty text stay unchanged.
 */
package common

object Casing {
    /** Upper-cases the first character when it is an ASCII letter. */
    fun capitalize(text: String) = if (text.isNotEmpty() && text[0] in 'a'..'z') text[0].uppercaseChar() + text.substring(1) else text
}
