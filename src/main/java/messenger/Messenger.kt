package messenger

typealias Messenger = io.flutter.plugin.common.BinaryMessenger
