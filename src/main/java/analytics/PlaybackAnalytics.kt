package analytics

typealias DefaultCollector = androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector

typealias PlaybackAnalyticsListener = androidx.media3.exoplayer.analytics.AnalyticsListener
