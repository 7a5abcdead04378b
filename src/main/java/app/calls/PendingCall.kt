package app.calls

import io.flutter.plugin.common.MethodChannel

/** A method call whose result is given once the work it started ends. */
class PendingCall(@JvmField val result: MethodChannel.Result)
