package channel

typealias Messenger = io.flutter.plugin.common.BinaryMessenger

typealias StandardCodec = io.flutter.plugin.common.StandardMessageCodec
