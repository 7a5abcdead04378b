package pigeon

import io.flutter.plugin.common.StandardMessageCodec

/** The webview plugin's codec when no registrar gives one: the standard encoding. */
class PigeonCodec(@Suppress("UNUSED_PARAMETER") kind: Int) : StandardMessageCodec()
