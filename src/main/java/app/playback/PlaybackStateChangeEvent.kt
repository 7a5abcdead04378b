/*
 * Playback event carrying a PlaybackState, with equality and hashing based only on that state, so
 * two events holding equal states compare equal.
 */
package app.playback

import util.JsonFieldReader

class PlaybackStateChangeEvent(val state: PlaybackState) : PlaybackEvent() {
    override fun toString(): String {
        return "PlaybackStateChangeEvent(state=" + this.state + ")"
    }

    override fun hashCode(): Int {
        return listOf(state).hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PlaybackStateChangeEvent) return false
        if (this === other) return true
        return JsonFieldReader.deepEquals(listOf(state), listOf(other.state))
    }
}
