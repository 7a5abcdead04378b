package app.extractor

typealias StreamMetadata = androidx.media3.extractor.FlacStreamMetadata

/** The FLAC seeker's step from a time to the sample number it seeks. */
interface TimeToSampleMapper {
    fun sampleAt(timeUs: Long): Long
}
