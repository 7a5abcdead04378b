package platform

typealias Messenger = io.flutter.plugin.common.BinaryMessenger
