package app.embedding

typealias BinaryMessenger = io.flutter.plugin.common.BinaryMessenger
typealias BinaryReply = io.flutter.plugin.common.BinaryMessenger.BinaryReply
