/*
 * Marks a stream session's time as synced once a load finishes; session must be a StreamSession.
 */
package media

import playback.StreamSession

/** Tells the stream [session] that the network time it waited for is known. */
class SessionReader(@JvmField val session: Any?) {
    fun onLoadFinished() {
        (session as StreamSession).timeSynced = true
    }
}
