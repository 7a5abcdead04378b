package webview.pigeon

/** An error of a webview pigeon call, as the Dart side reads it: code, message and details. */
class ChannelError(val code: String, val errorMessage: String?, val details: Any?) : Throwable(errorMessage)
