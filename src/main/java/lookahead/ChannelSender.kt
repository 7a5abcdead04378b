package lookahead

/**
 * Gives the channel sender a second package name; it has no code of its own.
 */
typealias ChannelSender = encoding.ChannelSender
