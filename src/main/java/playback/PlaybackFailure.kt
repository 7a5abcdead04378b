package playback

import androidx.media3.common.PlaybackException

/** A player error of a [type] (2: an unexpected runtime error), with its cause and error code. */
class PlaybackFailure(val type: Int, cause: Throwable, errorCode: Int) : PlaybackException("Unexpected runtime error", cause, errorCode)
