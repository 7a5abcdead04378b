package messaging

typealias BinaryMessenger = io.flutter.plugin.common.BinaryMessenger
typealias MessageCodec = io.flutter.plugin.common.MessageCodec<Any?>
