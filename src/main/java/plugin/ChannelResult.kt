/*
 * Gives the system channels' ChannelResult a name in this package.
 */
package plugin

typealias ChannelResult = app.systemchannels.ChannelResult
