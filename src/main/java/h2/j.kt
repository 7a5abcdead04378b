/*
 * Holds a subtitle parser factory that supports no subtitle formats.
 */
package h2

object j {
    @JvmField val c1: androidx.media3.extractor.text.SubtitleParser.Factory = androidx.media3.extractor.text.SubtitleParser.Factory.UNSUPPORTED
}
