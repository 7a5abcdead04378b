package Ne

typealias p_2 = io.flutter.plugin.common.MethodChannel.Result
