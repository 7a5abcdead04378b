package media

typealias Entry = androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

/** An entry that a mapper passes on as it is. */
class MediaEntry
