package playback

import androidx.media3.exoplayer.upstream.Loader
import java.io.IOException

/** A stream's session: the [loader] of its manifest and the error it failed with, which the next check throws. */
class StreamSession(@JvmField val loader: Loader) {
    @JvmField
    var pendingError: IOException? = null

    /** Set once the session's clock follows the network time. */
    @JvmField
    var timeSynced = false

    fun fail(error: IOException?) {
        pendingError = error
    }
}
