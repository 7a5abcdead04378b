package receivers

import app.bridge.PluginBridge

/** The measurement listener registered for [bridge], whose target is the analytics listener. */
class ListenerAdapter(@JvmField val bridge: PluginBridge)
