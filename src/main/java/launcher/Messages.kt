/*
 * Bridges the url launcher's Dart calls to PlatformBridge over a StandardMessageCodec extended
 * with two types. Each incoming message is a list of arguments. A handler casts the arguments by
 * position, calls the bridge and replies through answer. answer wraps a result in a one-element
 * list and an error in a three-element list. Type bytes 128 and 129 are the only marks of the
 * option classes, so reading and writing must use the same codec.
 */
package launcher

import app.balance.PlatformBridge
import app.messaging.MessageHandler
import app.messaging.MessageReply
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

// The url launcher's pigeon messages: its two data classes, their codec and the handlers of its five host methods.

class WebViewOptions(val enableJavaScript: Boolean, val enableDomStorage: Boolean, val headers: Map<String, String>)

class BrowserOptions(val showTitle: Boolean)

/** The error Dart gets when a url is launched with no activity attached. */
class NoActivityException : RuntimeException("Launching a URL requires a foreground activity.")

class UrlLauncherCodec : StandardMessageCodec() {
    @Suppress("UNCHECKED_CAST")
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // The type byte is signed, so masking gives 0 to 255. Without the mask, 128 would read as
        // -128 and never match.
        val code = type.toInt() and 0xff
        if (code != 128 && code != 129) return super.readValueOfType(type, buffer)
        // A custom value is stored as a list of its fields and is read back by position.
        val f = readValue(buffer) as List<Any?>
        // Code 128 rebuilds WebViewOptions from three fields and 129 rebuilds BrowserOptions from
        // one. The field order must match writeValue.
        return if (code == 128) WebViewOptions(f[0] as Boolean, f[1] as Boolean, f[2] as Map<String, String>) else BrowserOptions(f[0] as Boolean)
    }

    /**
     * Writes the tag byte, then the fields as a standard list. Any other value uses the standard
     * encoding.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is WebViewOptions -> stream.write(128).also { writeValue(stream, listOf(value.enableJavaScript, value.enableDomStorage, value.headers)) }
            is BrowserOptions -> stream.write(129).also { writeValue(stream, listOf(value.showTitle)) }
            else -> super.writeValue(stream, value)
        }
    }

    companion object {
        /**
         * One shared codec instance; it holds no state.
         */
        @JvmField val INSTANCE = UrlLauncherCodec()
    }
}

/** Answers a host call: its result in a one-element list, or the error's code, message and details. */
private fun answer(reply: MessageReply, call: () -> Any?) {
    // NoActivityException is caught first so it gets the fixed code NO_ACTIVITY. Any other
    // Throwable goes to messaging.wrapError.
    val wrapped = try {
        listOf(call())
    } catch (e: NoActivityException) {
        listOf("NO_ACTIVITY", e.message, null)
    } catch (e: Throwable) {
        messaging.wrapError(e)
    }
    // The reply is sent exactly once, whether the call returned or threw.
    reply.sendEncodedMessage(wrapped)
}

/** Kind 0 canLaunchUrl, 1 openUrlInApp, 2 closeWebView. */
class UrlLauncherMessageHandler(private val api: PlatformBridge, private val kind: Int) : MessageHandler {
    override fun onMessage(message: Any?, reply: MessageReply) {
        // A null message passes this cast but fails at args!!, and answer turns that failure into
        // an error reply.
        val args = message as List<*>?
        answer(reply) {
            // Any kind other than 0 or 1 closes the web view and replies with a null result,
            // without reading any arguments.
            when (kind) {
                0 -> api.canLaunchUrl(args!![0] as String)
                // The arguments are, in order: the url, a boolean, the web view options and the
                // browser options.
                1 -> api.openUrlInApp(args!![0] as String, args[1] as Boolean, args[2] as WebViewOptions, args[3] as BrowserOptions)
                else -> api.closeWebView().let { null }
            }
        }
    }
}

/** Kind 0 launchUrl, 1 supportsCustomTabs. */
class UrlLauncherCallHandler(private val api: PlatformBridge, private val kind: Int) : MessageHandler {
    @Suppress("UNCHECKED_CAST")
    override fun onMessage(message: Any?, reply: MessageReply) {
        val args = message as List<*>?
        answer(reply) {
            // Kind 0 reads the url, the headers and a boolean by position. Any other kind calls
            // supportsCustomTabs and reads no arguments.
            if (kind == 0) api.launchUrl(args!![0] as String, args[1] as Map<String, String>, args[2] as Boolean) else api.supportsCustomTabs()
        }
    }
}
