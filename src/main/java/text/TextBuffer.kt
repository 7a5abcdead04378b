/*
 * A wrapper for text content, with one process-wide instance backed by a StringBuilder.
 */
package text

/** Text being built; [active] is the one appended to. */
class TextBuffer(@JvmField val content: Any) {
    companion object {
        @JvmField
        val active = TextBuffer(StringBuilder())
    }
}
