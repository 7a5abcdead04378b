package app.plugin

typealias PluginResult = io.flutter.plugin.common.MethodChannel.Result
