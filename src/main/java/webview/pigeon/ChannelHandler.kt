/*
 * Implements several unrelated callback roles in one class. The integer kind chosen at
 * construction decides how onMessage, construct, onResult and invoke behave, while apply and
 * matches ignore it. onMessage reads a positional message list and replies with a list holding
 * either the result or a three-element error built by wrapError. construct hands out a new empty
 * collection picked by kind, and onResult maps kind to a channel name before inspecting a reply.
 * The only state is the immutable kind, so the methods need no call order.
 */
package webview.pigeon

import android.util.Log
import android.view.View
import android.webkit.WebViewClient
import androidx.media3.common.Player
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import callbacks.ResultCallback
import com.google.common.base.Function
import com.google.crypto.tink.shaded.protobuf.X_2
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import errors.OperationTimeoutException
import features.FeatureLookup
import functions.ViewCondition
import io.flutter.plugin.common.BasicMessageChannel
import mediautil.ListenerEvent
import messaging.MessageHandler
import playback.PlaybackFailure
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

/**
 * Shared implementation of several callback interfaces; [kind] selects the behaviour of each one.
 */
class ChannelHandler(@JvmField val kind: Int) :
    Function<Any?, Any>, ViewCondition, MessageHandler, ObjectConstructor<Any>, ResultCallback, ListenerEvent {

    // The owner argument is not retained.
    constructor(@Suppress("UNUSED_PARAMETER") owner: Any?, kind: Int) : this(kind)

    /**
     * Input must be a Clock; any other non-null type fails with ClassCastException before a
     * collector is built.
     */
    override fun apply(input: Any?): Any {
        return DefaultAnalyticsCollector(input as Clock)
    }

    override fun matches(view: View): Boolean {
        return view.hasFocus()
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            6 -> {
                // These casts sit outside the try, so a malformed message throws out of onMessage
                // and reply is never called.
                val list = message as List<*>
                val client = list[0] as WebViewClient
                val booleanValue = list[1] as Boolean
                // Success wraps the result in a one-element list (null for kind 6), while failure
                // yields three elements, so the receiver can tell them apart by size.
                val wrapped: List<Any?> = try {
                    if (client !is ConfigurableWebViewClient) {
                        throw IllegalStateException("This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading.")
                    }
                    client.returnValueForShouldOverrideUrlLoading = booleanValue
                    listOf<Any?>(null)
                } catch (e: Throwable) {
                    wrapError(e)
                }
                reply.reply(wrapped)
            }
            else -> {
                // Any kind other than 6 takes this branch, e.g. kind 0 also performs a feature
                // lookup.
                val value = (message as List<*>)[0] as String
                val wrapped: List<Any?> = try {
                    listOf(FeatureLookup.lookup(value))
                } catch (e: Throwable) {
                    wrapError(e)
                }
                reply.reply(wrapped)
            }
        }
    }

    /**
     * A ChannelError keeps its own code, message and details. Any other throwable becomes its
     * simple class name, its toString and a cause-plus-stack-trace string, e.g.
     * ["IllegalStateException", "java.lang.IllegalStateException: ...", "Cause: null, Stacktrace:
     * ..."].
     */
    private fun wrapError(e: Throwable): List<Any?> {
        return if (e is ChannelError) {
            listOf(e.code, e.errorMessage, e.details)
        } else {
            listOf(
                e.javaClass.simpleName,
                e.toString(),
                "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
            )
        }
    }

    override fun construct(): Any {
        // Kinds 11 to 18 select a specific type, and every other kind, including values below 11,
        // yields ConcurrentHashMap; the sorted types require mutually comparable keys or elements.
        return when (kind) {
            11 -> TreeMap<Any, Any>()
            12 -> LinkedHashMap<Any?, Any?>()
            13 -> LinkedTreeMap<Any?, Any?>(true)
            14 -> TreeSet<Any>()
            15 -> LinkedHashSet<Any?>()
            16 -> ArrayDeque<Any>()
            17 -> ArrayList<Any?>()
            18 -> ConcurrentSkipListMap<Any, Any>()
            else -> ConcurrentHashMap<Any, Any>()
        }
    }

    override fun onResult(result: Any?) {
        // Kinds 0 to 5 name WebViewClient callbacks and 8 names the WebViewPoint constructor,
        // while all others, such as 6 or 7, fall back to the X509Certificate channel.
        val channelName = when (kind) {
            0 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished"
            1 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest"
            2 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission"
            3 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError"
            4 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged"
            5 -> "dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory"
            8 -> "dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance"
            else -> "dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance"
        }
        // A list with more than one element is read positionally as code, message and details, and
        // a one-element list skips both branches. A non-list result, null included, builds the
        // connection error naming channelName.
        if (result is List<*>) {
            if (result.size > 1) {
                val code = result[0] as String
                val errorMessage = result[1] as String
                val details = result[2] as String?
                Result.failure<Unit>(ChannelError(code, errorMessage, details))
            }
        } else {
            X_2.C(
                "channel-error",
                "Unable to establish connection on channel: '$channelName'.",
                ""
            )
        }
        // Static field read kept as in the compiled code; its value is not used.
        if (kind in 0..5) {
            // Kinds 0 to 5 read ConfigurableWebViewClient and every other kind reads
            // ProxyApiRegistrar.
            ConfigurableWebViewClient.initMarker
        } else {
            ProxyApiRegistrar.initMarker
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            // Kind 21 reports a release timeout to the listener as a PlaybackFailure whose cause
            // is the OperationTimeoutException.
            21 -> {
                val playerListener = listener as Player.Listener
                val timeout = OperationTimeoutException("Player release timed out.")
                playerListener.onPlayerError(PlaybackFailure(2, timeout, 1003))
            }
            // Kind 22 and the default only cast the listener, so a wrong type throws
            // ClassCastException and a correct one is left untouched.
            22 -> listener as Player.Listener
            else -> listener as AnalyticsListener
        }
    }
}
