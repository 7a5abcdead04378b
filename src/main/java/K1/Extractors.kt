/*
 * Media3's createExtractors forwards to b, so implementers only write b.
 */
package K1

/** An extractors factory under the name the container factories use. */
interface t_2 : androidx.media3.extractor.ExtractorsFactory {
    fun b(): Array<androidx.media3.extractor.Extractor>

    override fun createExtractors() = b()
}
