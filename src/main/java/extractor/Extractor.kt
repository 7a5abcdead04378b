/*
 * Declares how an extractor gets one output per track, and how each track takes its format, sample
 * bytes and sample timing.
 */
package extractor

import format.Format
import media.SampleData

/** Where an extractor puts its tracks. */
interface ExtractorOutput {
    fun track(id: Int, type: Int): TrackOutput
}

/** One track's formats, sample bytes and sample metadata. */
interface TrackOutput {
    fun format(format: Format)

    fun sampleData(data: SampleData, length: Int, sampleDataPart: Int)

    fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: ByteArray?)
}
