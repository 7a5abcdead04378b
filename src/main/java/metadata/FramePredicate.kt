/*
 * Lets the app's ID3 frame filter be given to Media3's decoder: evaluate passes every argument
 * straight to isSupportedTag.
 */
package metadata

import androidx.media3.extractor.metadata.id3.Id3Decoder

/** Which ID3 frames a decoder keeps, under the name the app's predicate uses. */
interface FramePredicate : Id3Decoder.FramePredicate {
    fun isSupportedTag(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean

    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int) = isSupportedTag(majorVersion, id0, id1, id2, id3)
}
