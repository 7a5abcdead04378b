/*
 * With a nullable T, a null answer may be the content itself or a repeated call.
 */
package signals

/** An event whose content is taken once: after the first [content], it is handled and gives null. */
class ConsumableEvent<T>(private val content: T) {
    var handled = false
        private set

    fun content(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
