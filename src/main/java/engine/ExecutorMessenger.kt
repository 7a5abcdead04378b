package engine

typealias ExecutorMessenger = io.flutter.plugin.common.BinaryMessenger
