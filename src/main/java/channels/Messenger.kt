package channels

typealias Messenger = io.flutter.plugin.common.BinaryMessenger
