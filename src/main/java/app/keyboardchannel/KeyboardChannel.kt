package app.keyboardchannel

/** The "flutter/keyboard" channel; its target is the keyboard manager, once a view has one. */
typealias KeyboardChannel = app.bridge.PluginBridge
