/*
 * The subtitle parser factory that extractors get by default, one that supports no format.
 */
package mediaconfig

object ExtractorDefaults {
    /** Subtitles are left in the stream. */
    @JvmField val DEFAULT_SOURCE: androidx.media3.extractor.text.SubtitleParser.Factory = androidx.media3.extractor.text.SubtitleParser.Factory.UNSUPPORTED
}
