package channels

typealias MethodChannel = io.flutter.plugin.common.MethodChannel

typealias StandardMessageCodec = io.flutter.plugin.common.StandardMethodCodec
