package channels

typealias MethodChannel = io.flutter.plugin.common.MethodChannel

typealias StandardMessageCodec = io.flutter.plugin.common.StandardMethodCodec

typealias MethodChannelClient = io.flutter.plugin.common.MethodChannel

typealias StandardCodec = io.flutter.plugin.common.StandardMethodCodec
