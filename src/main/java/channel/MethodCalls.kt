package channel

typealias MethodCall = app.messaging.MethodCall

typealias MethodCallHandler = app.messaging.MethodCallHandler

typealias MethodResult = app.messaging.MethodResult
