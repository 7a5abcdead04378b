/*
 * Unwraps a raw result to its value; a null result gives null.
 */
package results

/** A task's answer as it came. */
class RawResult(val value: Any?)

object ResultMapper {
    fun map(raw: RawResult?): Any? = raw?.value
}
