package app.plugins

/** The view whose mouse cursor the mouse cursor plugin sets. */
interface PluginHost

class PluginState
