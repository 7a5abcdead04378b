package webview.pigeon

/** A call's result as the plugin hands it on: the value, or the failure, of a kotlin.Result. */
class WrappedResult(val result: Any?)
