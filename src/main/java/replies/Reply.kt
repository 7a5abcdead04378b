package replies

typealias Reply = io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>
