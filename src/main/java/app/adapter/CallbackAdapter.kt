/*
 * Implements many unrelated callback interfaces in one class. Each instance holds a target and an
 * integer variant. Every callback casts the target to the type it expects, and where several
 * variants share a method it branches on the variant to pick the behaviour. Callers must pair
 * target and variant correctly, because a mismatch only fails at run time with a
 * ClassCastException. The paths cover FLAC seek mapping, camera image and surface handling,
 * reading and resetting dropped-log-event metrics, payment text input, Play Services task chaining
 * for token exchange and App Check, and a Flutter method channel for the install referrer.
 */
package app.adapter

import android.text.Editable
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.extractor.FlacStreamMetadata
import app.appcheck.AppCheckController
import app.appcheck.AppCheckTokenResult
import app.appcheck.ReconnectScheduler
import app.appcheck.ReconnectTask
import app.appcheckplugin.TaskResultSink
import app.blikview.BlikFieldsHolder
import app.callable.RequestCallable
import app.calls.PendingCall
import app.camera.ImageAvailableListener
import app.camera.ImageReaderSource
import app.camera.TerminableSurface
import app.common.CameraSurfaceRequest
import app.common.SurfaceRequestListener
import app.common.TextInputExtensions
import app.credentials.CredentialCallback
import app.cursor.RowCallback
import app.diagnostics.LogSetup
import app.eventstore.LogEventStore
import app.exchange.TokenExchangeClient
import app.executors.ExecutorProvider
import app.extractor.ExtractorCallbacks
import app.extractor.TimeToSampleMapper
import app.flow.ListenerAdapter
import app.functional.FunctionAdapter
import app.functions.TransformFunction
import app.futures.CompleterResolver
import app.giftcardview.GiftCardFieldsHolder
import app.giftcardview.GiftCardInputUpdater
import app.lambdas.TaskCallbackAdapter
import app.logging.CameraLogger
import app.math.MathUtils
import app.options.CaptureOptionsController
import app.options.OptionsUpdateTask
import app.platform.ResultCallback
import app.preview.PreviewSurfaceProvider
import app.registrar.ComponentLookup
import app.registrar.InstanceFactory
import app.request.ExchangeRequest
import app.runnables.CompleterRunnable
import app.surface.SurfaceOutputHandle
import app.tasks.TaskSuccessHandler
import app.upload.MetricsUploader
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText
import com.android.installreferrer.api.InstallReferrerClientImpl
import com.braze.models.cards.ICardListener
import com.expremio.mobileapp.MainActivity
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.common.internal.N_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.FirebaseException
import com.google.firebase.messaging.v_2
import com.google.firebase.perf.config.RemoteConfigManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.appcheck.FlutterFirebaseAppRegistrar
import java.util.concurrent.TimeUnit

// Shared callback whose behaviour is selected by variant.
class CallbackAdapter(private val target: Any?, private val variant: Int) :
    AdyenTextInputEditText.Listener,
    OnSuccessListener<Any?>,
    CompleterResolver,
    SurfaceRequestListener,
    ImageAvailableListener,
    SynchronizationGuard.CriticalSection<Any?>,
    ICardListener,
    TimeToSampleMapper,
    OnFailureListener,
    InstanceFactory,
    OnCompleteListener<Any?>,
    AsyncFunction<Any?, Any?>,
    MethodChannel.MethodCallHandler,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?> {

    /**
     * Maps a time in microseconds to a sample index: timeUs times sampleRate, divided by one
     * million, clamped to 0 through totalSamples minus 1. At 44100 Hz, 2,000,000 us gives 88200;
     * with 50000 total samples that clamps to 49999. Negative times clamp to 0. Multiplying before
     * dividing keeps the precision of sub-second times.
     */
    override fun sampleAt(timeUs: Long): Long {
        val metadata = target as FlacStreamMetadata
        return MathUtils.constrain(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    /**
     * Runs the target TransformFunction on the input and returns its result as a ListenableFuture.
     * The target must return a future, or the cast throws ClassCastException.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> =
        (target as TransformFunction).invoke(input) as ListenableFuture<Any?>

    override fun onImageAvailable(reader: ImageReaderSource) {
        // An IllegalStateException from acquiring, logging or closing is caught and ignored, so it
        // does not propagate out of this listener.
        try {
            // acquireLatestImage can yield null when nothing is queued; only a non-null image is
            // logged and closed.
            val image: AutoCloseable? = reader.acquireLatestImage()
            if (image != null) {
                LogSetup.ensureReady()
                CameraLogger.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image)
                image.close()
            }
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Forwards the request unchanged to the target PreviewSurfaceProvider.
     */
    override fun onSurfaceRequested(request: CameraSurfaceRequest) {
        (target as PreviewSurfaceProvider).onSurfaceRequested(request)
    }

    /**
     * Runs as the body of a SynchronizationGuard critical section. Variant 13 reads the
     * dropped-event counts and returns the ClientMetrics built from them. Any other variant clears
     * those counts and returns null.
     */
    override fun execute(): Any? {
        when (variant) {
            13 -> {
                val store = target as LogEventStore
                val metricsBuilder = v_2()
                metricsBuilder.b = null
                metricsBuilder.c = ArrayList<Any?>()
                metricsBuilder.d = null
                metricsBuilder.a = ""
                val map = HashMap<Any?, Any?>()
                val database = store.database()
                // The read runs in its own transaction. setTransactionSuccessful is reached only
                // if the cursor callback returns without throwing, and endTransaction runs in
                // finally either way.
                database.beginTransaction()
                val metrics = try {
                    // tryWithCursor gets the raw query cursor and the RowCallback. Its result must
                    // be a ClientMetrics, or the cast throws inside the transaction before it is
                    // marked successful.
                    val result = LogEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        RowCallback(store, map, metricsBuilder, 6)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            else -> {
                // Reset path: the target MetricsUploader's eventStore must be a LogEventStore.
                val store = (target as MetricsUploader).eventStore as LogEventStore
                val database = store.database()
                // Deleting the dropped-event rows and stamping last_metrics_upload_ms share one
                // transaction. If either statement throws, setTransactionSuccessful is skipped and
                // the transaction is not marked successful.
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
        }
    }

    /**
     * Each variant pushes the edited text into its delegate's input data, then clears the error on
     * the matching layout, so a stale error disappears as the user types. Variant 0 is the SEPA
     * holder name, 17 is the gift card field, and any other value is the BLIK code.
     */
    override fun onTextChanged(editable: Editable?) {
        when (variant) {
            0 -> {
                val holder = target as InputFieldsHolder
                val delegate = holder.sepaDelegate
                // InputDataUpdater variant 0 copies the holder name's raw value, not the IBAN.
                val updater = InputDataUpdater(holder, 0)
                delegate.updateInputData(updater)
                TextInputExtensions.hideError(holder.binding.holderNameLayout)
            }
            17 -> {
                val holder = target as GiftCardFieldsHolder
                val delegate = holder.giftCardDelegate
                // Unlike the other branches, the gift card updater is built from the Editable
                // passed in (which may be null) rather than from the holder.
                val updater = GiftCardInputUpdater(editable, 0)
                delegate.updateInputData(updater)
                TextInputExtensions.hideError(holder.binding.inputLayout)
            }
            else -> {
                val holder = target as BlikFieldsHolder
                val delegate = holder.blikDelegate
                delegate.updateInputData(FunctionAdapter(holder, 20))
                TextInputExtensions.hideError(holder.binding.blikCodeLayout)
            }
        }
    }

    /**
     * Builds the instance by passing the target registrar and the lookup container to the
     * registrar's static a; this adapter adds nothing else.
     */
    override fun create(container: ComponentLookup): Any? =
        FlutterFirebaseAppRegistrar.a(target as FlutterFirebaseAppRegistrar, container)

    /**
     * Forwards a finished task to the TaskResultSink: its result on success, otherwise its
     * exception.
     */
    override fun onComplete(task: Task<Any?>) {
        val successful = task.isSuccessful
        val sink = target as TaskResultSink
        if (successful) {
            sink.success(task.result)
            return
        }
        sink.error(task.exception)
    }

    /**
     * Variant 20 passes the failure to RemoteConfigManager's static a. Every other variant treats
     * it as a failed reconnect and reschedules.
     */
    override fun onFailure(e: Exception) {
        when (variant) {
            20 -> {
                RemoteConfigManager.a(target as RemoteConfigManager, e)
            }
            else -> {
                val scheduler = target as ReconnectScheduler
                // cancel runs before the new ReconnectTask is scheduled, and the new future
                // replaces scheduledFuture.
                scheduler.cancel()
                // Back off: 30 seconds first, then doubling up to 960 seconds
                scheduler.delaySeconds = if (scheduler.delaySeconds == -1L) 30L
                else if (scheduler.delaySeconds * 2L < 960L) scheduler.delaySeconds * 2L
                else 960L
                // Delay sequence starting from the unset value -1: 30, 60, 120, 240, 480, then
                // 960, because 480 times 2 is not below 960; it stays at 960 after that.
                scheduler.scheduledFuture = scheduler.executor.schedule(
                    ReconnectTask(scheduler, 0),
                    scheduler.delaySeconds,
                    TimeUnit.SECONDS
                )
            }
        }
    }

    /**
     * Only getInstallReferrer is handled; any other method name gets notImplemented. The target
     * must be the MainActivity, which is the context for the referrer client.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getInstallReferrer") {
            val callback = ResultCallback(result, 0)
            val activity = target as MainActivity
            try {
                val client = InstallReferrerClientImpl(activity)
                // Nothing is sent to result here; the client and the callback are handed to
                // ListenerAdapter when the connection starts.
                client.startConnection(ListenerAdapter(1, client, callback))
                return
            } catch (e: Exception) {
                // If building or connecting the client throws, the failure is logged and the
                // callback is invoked with null instead.
                Log.w("InstallReferrer", "Failed to start connection", e)
                callback.invoke(null)
                return
            }
        }
        result.notImplemented()
    }

    /**
     * Variant 2 answers the PendingCall's result with null. Variants 6 through 9 pass the value to
     * a CredentialCallback, and all other variants pass it to a TaskSuccessHandler.
     */
    override fun onSuccess(value: Any?) {
        when (variant) {
            2 -> {
                (target as PendingCall).result.success(null)
            }
            6 -> {
                (target as CredentialCallback).invoke(value)
            }
            7 -> {
                (target as CredentialCallback).invoke(value)
            }
            8 -> {
                (target as CredentialCallback).invoke(value)
            }
            9 -> {
                (target as CredentialCallback).invoke(value)
            }
            else -> {
                (target as TaskSuccessHandler).invoke(value)
            }
        }
    }

    // No variant follows a content card's updates.
    override fun onCardUpdate() {}

    /**
     * The previous task's result must be a String token. It is wrapped in an ExchangeRequest and
     * sent by a RequestCallable on the client's executor, and the returned Task completes with
     * that call's outcome.
     */
    override fun then(value: Any?): Task<Any?> {
        val token = value as String
        val client = target as TokenExchangeClient
        val request = ExchangeRequest(token, 1)
        val callable = RequestCallable(1, client, request)
        return Tasks.call(client.executor, callable)
    }

    /**
     * Attaches the completer to the target per variant and returns the label
     * CallbackToFutureAdapter uses to describe the future.
     */
    override fun resolve(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (variant) {
            3 -> {
                val controller = target as CaptureOptionsController
                val task = OptionsUpdateTask(controller, completer, 1)
                // The completer goes to OptionsUpdateTask, which runs on the controller's executor
                // rather than on this thread.
                controller.executor.execute(task)
                return "addCaptureRequestOptions"
            }
            12 -> {
                val surface = target as TerminableSurface
                // The completer is stored under the surface lock, so a thread that reads
                // terminationCompleter under the same lock sees it.
                synchronized(surface.lock) {
                    surface.terminationCompleter = completer
                }
                return "DeferrableSurface-termination(" + surface + ")"
            }
            16 -> {
                val callback = CompleterRunnable(completer, 15)
                val executor = ExecutorProvider.direct()
                val future = target as ListenableFuture<Any?>
                // The CompleterRunnable runs on the direct executor once the target future
                // finishes.
                future.addListener(callback, executor)
                return "transformVoidFuture [" + future + "]"
            }
            else -> {
                (target as SurfaceOutputHandle).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
        }
    }

    /**
     * Continuation for App Check tokens; the incoming task is not read. A still-valid cached token
     * is returned at once. With no provider installed, it returns a result holding a fixed token
     * string and a FirebaseException instead of a failed task. Otherwise an unfinished fetch is
     * reused, so overlapping calls share one provider request. A new fetch starts only when there
     * is none or the last one has completed or been cancelled.
     */
    override fun then(task: Task<Any?>): Any? {
        val controller = target as AppCheckController
        if (controller.hasValidToken()) {
            val cached = controller.cachedToken
            N_2.h(cached)
            return Tasks.forResult(AppCheckTokenResult(cached.token, null))
        }
        if (controller.provider == null) {
            val error = FirebaseException("No AppCheckProvider installed.")
            return Tasks.forResult(AppCheckTokenResult("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", error))
        }
        val pending = controller.pendingTask
        if (pending == null || pending.isComplete || controller.pendingTask.isCanceled) {
            val tokenTask = controller.provider.fetchToken()
            val callback = TaskCallbackAdapter(controller, 23)
            controller.pendingTask = tokenTask.onSuccessTask(controller.successExecutor, callback)
        }
        val current = controller.pendingTask
        val continuation = ExtractorCallbacks(24)
        // Each caller gets its own continuation over the shared pending task, run on the
        // continuation executor.
        return current.continueWithTask(controller.continuationExecutor, continuation)
    }
}
