/*
 * Runs one deferred action picked by the integer _type_of, casting the three untyped arguments to
 * the types that branch expects, so each instance must pair a type number with arguments of
 * matching types or run() throws a ClassCastException. Branches append batch entries, forward a
 * notifier event, relay WebView client callbacks over a Pigeon message channel, update a media
 * period tracker, answer plugin and channel requests, start camera focus and metering, forward a
 * prepared surface, and store a session writer. Any type outside 0 through 8 reaches the storage
 * branch.
 */
package app.tasks

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.util.Rational
import android.view.Surface
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import batching.Batch
import camera.CameraSession
import camera.FocusController
import camera.FocusToken
import camera.NoOpAction
import camera.Preview
import camera.TimeoutTask
import capture.ActionBuilder
import capture.CameraException
import io.flutter.plugin.common.BinaryMessenger
import channels.Notifier
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.v_2
import errors.ApiException
import errors.PluginException
import interop.CaptureOption
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.TimeUnit
import metering.ConfigFactory
import options.Options
import options.OptionsBuilder
import options.Priority
import player.RequestBinder
import queue.CardBinding
import replies.ReplyHandler
import requests.ChannelHandler
import requests.PluginHandler
import requests.Request
import sessions.Preparer
import storage.Database
import storage.Environment
import storage.Writeable
import util.ErrorReplies
import webview.pigeon.FlutterWebViewClient
import webview.pigeon.PigeonReply

/* Runs one of several deferred actions, chosen by _type_of, on up to three arguments. */
class MultiTask(
    @JvmField val _first_argument  : Any?,
    @JvmField val _second_argument : Any?,
    @JvmField val _third_argument  : Any?,
    @JvmField val _type_of         : Int,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Branches share no state; each reads only its own casts of the three fields.
        when (this._type_of) {
            0 -> {
                // Argument order here is the source, then the batch, then the list of entries to
                // append.
                val source = this._first_argument as BatchSource
                val batch  = this._second_argument as Batch
                (batch.entries as ArrayList<Any?>).addAll(this._third_argument as ArrayList<Any?>)
                // Processing runs after addAll, so the newly appended entries are included, using
                // the source's settings.
                batch.process(source.settings)
            }
            1 -> {
                // Event name and passport may be null and are passed on unchanged.
                val event_name = this._second_argument as String?
                val passport   = this._third_argument as String?
                val notifier   = this._first_argument as Notifier
                try {
                    // The listener read and cast sit inside the try, so a failure in the cast or
                    // in send is caught here; nothing is sent when the listener is null.
                    val listener = notifier.listener as Notifier?
                    if (listener != null) {
                        listener.send(event_name, passport)
                    }
                } catch (ex: Exception) {
                    ex.localizedMessage
                }
            }
            2 -> {
                // Each call builds a fresh reply handler.
                val handler           = ReplyHandler(13)
                val webViewClient     = this._first_argument as FlutterWebViewClient
                val api               = webViewClient.api
                val webView           = this._second_argument as WebView
                val clientCertRequest = this._third_argument as ClientCertRequest
                val hub               = api.hub
                val codec             = hub.codec()
                // Arguments go in the fixed order client, view, certificate request, and the
                // channel name selects the message on the messenger.
                v_2(hub.messenger as BinaryMessenger, codec, null,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest")
                        .r(ErrorReplies.asList(arrayOf<Any?>(webViewClient, webView, clientCertRequest)), PigeonReply(handler, 26))
            }
            3 -> {
                val handler       = ReplyHandler(13)
                val webViewClient = this._first_argument as FlutterWebViewClient
                val api           = webViewClient.api
                val webView       = this._second_argument as WebView
                val req           = this._third_argument as WebResourceRequest
                val hub           = api.hub
                val codec         = hub.codec()
                // Same shape as the branch above, but it carries a WebResourceRequest and uses a
                // different channel name and reply code.
                v_2(hub.messenger as BinaryMessenger, codec, null,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading")
                        .r(ErrorReplies.asList(arrayOf<Any?>(webViewClient, webView, req)), PigeonReply(handler, 27))
            }
            4 -> {
                val context   = this._first_argument as RequestBinder
                // The builder is built once here, and tracker.items receives an immutable copy of
                // the result.
                val itemList  = (this._second_argument as ImmutableList.Builder<Any>).build()
                val collector = context.collector
                val session   = collector.session
                val tracker   = collector.tracker
                tracker.items = ImmutableList.copyOf(itemList)
                // On an empty list, first and selected keep their earlier values.
                if (!itemList.isEmpty()) {
                    tracker.first = itemList.get(0) as MediaPeriodId?
                    tracker.selected = this._third_argument as MediaPeriodId
                }
                // Current is resolved only while unset, from items, first and the tracker's
                // config; an existing value is kept.
                if ((tracker.current as MediaPeriodId?) == null) {
                    tracker.current = CardBinding.resolve(session, tracker.items as ImmutableList<Any>?, tracker.first as MediaPeriodId?, tracker.config as Timeline.Period?)
                }
                // Update runs on every call with the session's current state, whether or not the
                // list was empty.
                tracker.update(session.currentState())
            }
            5 -> {
                val context = this._first_argument as PluginHandler
                val request = this._second_argument as Request?
                val bundle  = this._third_argument as Bundle?
                try {
                    // The success reply with the bundle is reached only when install returns
                    // normally.
                    context.install(request, bundle)
                    context.reply(request, bundle, null)
                } catch (ex: PluginException) {
                    // The failure reply carries a null bundle and the caught exception.
                    context.reply(request, null, ex)
                }
            }
            6 -> {
                val context = this._first_argument as ChannelHandler
                val request = this._second_argument as Request?
                val bundle  = this._third_argument as Bundle?
                try {
                    context.install(request, bundle)
                    context.transmit(request, bundle)
                } catch (ex: ApiException) {
                    // An ApiException supplies a type, a message and a numeric code, sent as text
                    // (code 404 becomes "404"); the PluginException path below sends only its
                    // message.
                    val error = ex.error
                    context.fail(request, error.errorType, error.errorMessage(), error.errorCode.toString())
                } catch (ex: PluginException) {
                    context.fail(request, null, ex.message, null)
                }
            }
            7 -> {
                val context   = this._first_argument as FocusController
                val completer = this._second_argument as CallbackToFutureAdapter.Completer<Any?>
                val action    = this._third_argument as ConfigFactory
                // An inactive camera fails the future at once and leaves all focus state
                // untouched.
                if (!context.isActive) {
                    completer.setException(CameraException("Camera is not active."))
                } else {
                    val cropRect = (context.camera.zoomControl.delegate as Preview).cropRect()
                    val aspectRatio: Rational
                    // An explicit aspect ratio wins; otherwise it comes from the crop rect, so
                    // 4000×3000 gives Rational(4000, 3000).
                    if (context.aspectRatio != null) {
                        aspectRatio = context.aspectRatio
                    } else {
                        val fullRect = (context.camera.zoomControl.delegate as Preview).cropRect()
                        aspectRatio = Rational(fullRect.width(), fullRect.height())
                    }
                    val afPoints = action.afPoints
                    // A missing region count is treated as 0 and passed as the limit to
                    // meteringRectangles.
                    val maxAf    = context.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
                    val afRects  = context.meteringRectangles(afPoints, maxAf ?: 0, aspectRatio, cropRect, 1)
                    val aePoints = action.aePoints
                    val maxAe    = context.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)
                    val aeRects  = context.meteringRectangles(aePoints, maxAe ?: 0, aspectRatio, cropRect, 2)
                    val awbPoints = action.awbPoints
                    val maxAwb    = context.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB)
                    val awbRects  = context.meteringRectangles(awbPoints, maxAwb ?: 0, aspectRatio, cropRect, 4)
                    // The future fails only when all three kinds are empty; one kind with
                    // rectangles is enough to go on.
                    if (afRects.isEmpty() && aeRects.isEmpty() && awbRects.isEmpty()) {
                        completer.setException(IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."))
                    } else {
                        // Cancel the request still in progress before starting the new one
                        val previousToken = context.token
                        (context.camera.callbacks.listeners as HashSet<Any?>).remove(previousToken)
                        // An outstanding completer is failed so its caller gets a cancellation
                        // instead of waiting forever.
                        val previousCompleter = context.completer
                        if (previousCompleter != null) {
                            previousCompleter.setException(CameraException("Cancelled by another startFocusAndMetering()"))
                            context.completer = null
                        }
                        (context.camera.callbacks.listeners as HashSet<Any?>).remove(null)
                        val previousAutoCancel = context.autoCancelFuture
                        if (previousAutoCancel != null) {
                            previousAutoCancel.cancel(true)
                            context.autoCancelFuture = null
                        }
                        // The new completer is stored before the request goes out, so later
                        // completion by the token or the timeout reaches it.
                        context.completer = completer
                        val afArray  = afRects.toTypedArray()
                        val aeArray  = aeRects.toTypedArray()
                        val awbArray = awbRects.toTypedArray()
                        val currentToken = context.token
                        val camera = context.camera
                        (camera.callbacks.listeners as HashSet<Any?>).remove(currentToken)
                        val autoCancel = context.autoCancelFuture
                        if (autoCancel != null) {
                            autoCancel.cancel(true)
                            context.autoCancelFuture = null
                        }
                        val timeout = context.timeoutFuture
                        if (timeout != null) {
                            timeout.cancel(true)
                            context.timeoutFuture = null
                        }
                        // The rectangle arrays are stored before updateSessionConfig runs in
                        // either branch below.
                        context.afRects = afArray
                        context.aeRects = aeArray
                        context.awbRects = awbArray
                        val sessionTime: Long
                        // Autofocus is triggered only when AF rectangles exist; otherwise focus is
                        // marked complete right away.
                        if (afArray.isNotEmpty()) {
                            context.afRequested = true
                            context.focusCompleted = false
                            sessionTime = camera.updateSessionConfig()
                            // Active state is checked again after the session config update.
                            if (context.isActive) {
                                // Trigger auto focus with the required auto exposure mode
                                val builder = ActionBuilder()
                                builder.templateType = context.templateType
                                builder.repeating = true
                                val optionsBuilder = OptionsBuilder.create()
                                val triggerKey = CaptureRequest.CONTROL_AF_TRIGGER
                                // Value 1 is CONTROL_AF_TRIGGER_START in Camera2.
                                val trigger: Int = 1
                                optionsBuilder.insert(CaptureOption.option(triggerKey), trigger)
                                val aeModeKey = CaptureRequest.CONTROL_AE_MODE
                                // Mode 1 (CONTROL_AE_MODE_ON) is requested, and supportedAeMode
                                // chooses the mode actually sent, which is inserted with required
                                // high priority.
                                val aeMode = CameraSession.supportedAeMode(context.camera.characteristics, 1)
                                val priority = Priority.HIGH_PRIORITY_REQUIRED
                                optionsBuilder.insertWithPriority(CaptureOption.option(aeModeKey), priority, aeMode)
                                builder.addOptions(CaptureOption(Options.from(optionsBuilder), 2))
                                builder.addCallback(NoOpAction())
                                context.camera.submitRequests(Collections.singletonList(builder.build()))
                            }
                        } else {
                            context.afRequested = false
                            context.focusCompleted = true
                            sessionTime = camera.updateSessionConfig()
                        }
                        context.focusState = 0
                        // True only when a request for AF mode 1 (CONTROL_AF_MODE_AUTO) resolves
                        // to that same mode on this camera.
                        val afAutoMode = camera.supportedAfMode(1) == 1
                        // The token carries the session time returned by updateSessionConfig in
                        // whichever branch ran.
                        val token = FocusToken(context, afAutoMode, sessionTime)
                        context.token = token
                        camera.addListener(token)
                        // The sequence number moves forward once per request, so if it was 7, both
                        // tasks scheduled below receive 8.
                        val sequence = context.sequenceId + 1L
                        context.sequenceId = sequence
                        val timeoutTask = TimeoutTask(context, sequence, 0)
                        val unit = TimeUnit.MILLISECONDS
                        val scheduler = context.scheduler
                        // A 5000 ms timeout is scheduled on every accepted request.
                        context.timeoutFuture = scheduler.schedule(timeoutTask, 5000L, unit)
                        val autoCancelMillis = action.autoCancelMillis
                        // Auto-cancel is scheduled only for a positive delay; 0 or a negative
                        // value schedules none.
                        if (autoCancelMillis > 0L) {
                            context.autoCancelFuture = scheduler.schedule(TimeoutTask(context, sequence, 1), autoCancelMillis, unit)
                        }
                    }
                }
            }
            8 -> {
                (this._first_argument as Preparer).callback.onSurfacePrepared(this._second_argument as CameraCaptureSession, this._third_argument as Surface)
            }
            else -> {
                // The environment's holder target must be a Database.
                val holder         = (this._first_argument as Environment).holder
                val segment_id     = this._second_argument as String?
                val database       = holder.target as Database
                // The segment id is set first, even when null.
                database.segment_id = segment_id
                val writeable      = this._third_argument as Writeable
                val session_writer = writeable.opengem()
                val store          = database.store
                when {
                    // With a null writer, the map and the save flag are left alone, but writetable
                    // still runs.
                    session_writer != null -> {
                        val shelf = store.picked_shelf
                        val game  = writeable.getGame()
                        // Put replaces any writer already stored for the same game.
                        shelf.catalog.gem_map.put(game, session_writer)
                        store.is_save_required = true
                    }
                }
                // Writetable runs in both cases, after any change to the shelf.
                store.writetable()
            }
        }
    }
}
