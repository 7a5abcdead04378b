/*
 * Holds a track's immutable format, its mutable builder, and MIME type normalization.
 */
package format

import java.util.Locale

/** A track's format: its sample MIME type and the offset added to its subsample times. */
class Format(builder: FormatBuilder) {
    val sampleMimeType = builder.sampleMimeType

    val subsampleOffsetUs = builder.subsampleOffsetUs

    /**
     * Copies both values into a new builder and leaves this format unchanged.
     */
    fun buildUpon() = FormatBuilder().also {
        it.sampleMimeType = sampleMimeType
        it.subsampleOffsetUs = subsampleOffsetUs
    }
}

class FormatBuilder {
    var sampleMimeType: String? = null

    /** Long.MAX_VALUE: sample times are not offset. */
    var subsampleOffsetUs = Long.MAX_VALUE
}

object MimeTypes {
    /**
     * " Video/MP4 " becomes "video/mp4", and null stays null.
     */
    fun normalize(mimeType: String?): String? = mimeType?.trim()?.lowercase(Locale.ROOT)
}
