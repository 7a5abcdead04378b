package app.platform

typealias MethodResult = io.flutter.plugin.common.MethodChannel.Result

/** A method call's result value. */
typealias ResultData = Any
