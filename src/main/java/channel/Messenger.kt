package channel

typealias Messenger = io.flutter.plugin.common.BinaryMessenger
