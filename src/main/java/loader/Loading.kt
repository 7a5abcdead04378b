/*
 * Lets media3's Loader run a parsing function on its loading thread and publish the parsed value
 * in result.
 */
package loader

import androidx.media3.exoplayer.upstream.Loader

/** Throws the error that stopped a load, if there is one. */
interface ErrorThrower {
    fun maybeThrowError()
}

/** A load whose data [parse] turns into [result]. */
class ParsingTask(@JvmField val taskId: Long, @JvmField val dataType: Int, private val parse: () -> Any?) : Loader.Loadable {
    /**
     * Volatile, so another thread sees the value that load wrote.
     */
    @Volatile
    var result: Any? = null
        private set

    /**
     * Cancelling does nothing, so a parse that has started always runs to the end.
     */
    override fun cancelLoad() {}

    override fun load() {
        result = parse()
    }
}
