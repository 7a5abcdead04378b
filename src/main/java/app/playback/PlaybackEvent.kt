/*
 * The base type for player events, and the four player states.
 */
package app.playback

/** An event of a video player that the Dart side is told about. */
sealed class PlaybackEvent

enum class PlaybackState { IDLE, BUFFERING, READY, ENDED }
