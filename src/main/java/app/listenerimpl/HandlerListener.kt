package app.listenerimpl

import app.channel.ChannelHandler

/** The measurement event listener of one analytics connector handle. */
class HandlerListener(@JvmField val handle: ChannelHandler)
