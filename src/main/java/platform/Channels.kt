package platform

typealias PlatformChannel = io.flutter.plugin.common.MethodChannel

typealias StandardCodec = io.flutter.plugin.common.StandardMethodCodec
