/*
 * Defines how section payloads are read, and hands out track ids in fixed steps.
 */
package ts

import extractor.ExtractorOutput
import media.SampleData
import media.TimestampAdjuster

/** Reads the payload of a transport stream's sections. */
interface SectionPayloadReader {
    fun setUp(timestampAdjuster: TimestampAdjuster, extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator)

    fun consume(data: SampleData)
}

/** Hands out track ids: [firstTrackId], then every [increment] after it. */
class TrackIdGenerator(private val firstTrackId: Int, private val increment: Int) {
    var trackId = UNSET
        private set

    /**
     * For example, a first id of 3 and an increment of 8 give 3, 11, 19 on successive calls.
     */
    fun generateNewId() {
        trackId = if (trackId == UNSET) firstTrackId else trackId + increment
    }

    /**
     * Throws IllegalStateException until generateNewId has run once.
     */
    fun verifyGenerated() = check(trackId != UNSET) { "generateNewId() must be called before retrieving ids." }

    private companion object {
        const val UNSET = Int.MIN_VALUE
    }
}
