/*
 * Re-exports the encoding channel sender under this package.
 */
package Ji

typealias ChannelSender = encoding.ChannelSender
