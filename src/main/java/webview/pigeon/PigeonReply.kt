/*
 * Turns the Dart side's reply to a WebViewClient call into a kotlin Result for the waiting
 * handler.
 */
package webview.pigeon

import callbacks.ResultCallback

typealias FlutterWebViewClient = ConfigurableWebViewClient

/** The Dart side's reply to a WebViewClient call (kind 26 onReceivedClientCertRequest, any other requestLoading), as [handler] takes it. */
class PigeonReply(private val handler: (Result<Unit>) -> Unit, private val kind: Int) : ResultCallback {
    override fun onResult(result: Any?) {
        val method = if (kind == 26) "onReceivedClientCertRequest" else "requestLoading"
        handler(
            when {
                // A reply that is not a list means nothing answered on the channel.
                result !is List<*> -> Result.failure(
                    ChannelError("channel-error", "Unable to establish connection on channel: '${ProxyApiRegistrar.CHANNEL_PREFIX}WebViewClient.$method'.", "")
                )
                // An error reply is a list of code, message and details. A list of one item is
                // success.
                result.size > 1 -> Result.failure(ChannelError(result[0] as String, result[1] as String?, result[2]))
                else -> Result.success(Unit)
            }
        )
    }
}
