/*
 * Adapts media3's extractor factory so that createExtractors returns whatever createModules
 * builds.
 */
package extractor

import androidx.media3.extractor.Extractor

/** Makes the extractors a media source tries, under the name the app's factories use. */
interface ExtractorsFactory : androidx.media3.extractor.ExtractorsFactory {
    fun createModules(): Array<Extractor>

    override fun createExtractors() = createModules()
}
