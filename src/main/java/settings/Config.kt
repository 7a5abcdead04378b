package settings

typealias Config = androidx.media3.common.Timeline.Period
