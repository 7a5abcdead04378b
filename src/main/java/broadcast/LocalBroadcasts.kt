package broadcast

typealias LocalBroadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager
