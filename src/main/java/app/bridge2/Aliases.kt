package app.bridge2

/** The player listener that the listener-set events are sent to. */
typealias j = androidx.media3.common.Player.Listener

/** The owner that builds a kind 0 adapter; nothing of it is read. */
class a_2
