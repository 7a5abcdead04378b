package K1

typealias q_2 = androidx.media3.extractor.Extractor

/** An extractors factory under the name the container factories use. */
interface t_2 : androidx.media3.extractor.ExtractorsFactory {
    fun b(): Array<q_2>

    override fun createExtractors() = b()
}
