package app.delegates

import app.channel.ChannelHandler

/** Kind 13: the mouse cursor channel's method handler, over its plugin. */
class TaggedDelegate(@JvmField val owner: ChannelHandler, @JvmField val kind: Int)
