package channel

typealias MethodCall = io.flutter.plugin.common.MethodCall

typealias MethodCallHandler = io.flutter.plugin.common.MethodChannel.MethodCallHandler

typealias MethodResult = io.flutter.plugin.common.MethodChannel.Result
