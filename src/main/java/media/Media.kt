/*
 * Small media helpers: a null check that throws, a byte buffer with a read position, and a holder
 * for timestamp-adjustment state.
 */
package media

object Assertions {
    /** Throws IllegalStateException for null. */
    fun <T> checkStateNotNull(reference: T?): T = reference ?: throw IllegalStateException()
}

/** Sample bytes read from [position] on. */
class SampleData(val data: ByteArray) {
    var position = 0

    /**
     * Counts the bytes not yet read; it is zero once position reaches the end of data.
     */
    fun bytesLeft() = data.size - position
}

/** Turns a stream's timestamps into sample times: the last timestamp plus the offset, each unset until known. */
class TimestampAdjuster(private val firstSampleTimestampUs: Long) {
    var lastSampleTimestampUs = TIME_UNSET

    var timestampOffsetUs = TIME_UNSET

    fun getFirstSampleTimestampUs() = firstSampleTimestampUs

    companion object {
        const val TIME_UNSET = -9223372036854775807L
    }
}
