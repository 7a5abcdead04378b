/*
 * A single-method interface taking a time in microseconds and returning a long sample number.
 */
package app.extractor

/** The FLAC seeker's step from a time to the sample number it seeks. */
interface TimeToSampleMapper {
    fun sampleAt(timeUs: Long): Long
}
