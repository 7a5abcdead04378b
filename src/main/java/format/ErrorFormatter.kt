/*
 * Joins a prefix and a value: format(null, "id ") gives "id null".
 */
package format

object ErrorFormatter {
    fun format(value: Any?, prefix: String): String = prefix + value
}
