/*
 * Routes many unrelated callback interfaces through one class: each constructor fixes kind and
 * delegate, and each method casts delegate to the type it needs. A method called on an instance
 * built around another kind of delegate therefore fails with a ClassCastException. Covered here
 * are the Google Pay readiness check, Flutter text-input client state, image-reader forwarding,
 * flow observation, Task-to-coroutine and Task-to-Uri bridging, and stream time-sync load
 * callbacks. Only get, toString and the Int-only constructor branch on kind; the other methods
 * rely on the caller having built the matching instance.
 */
package app.payment

import adapters.DelegateAdapter
import analytics.EventLogger
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.upstream.Loader
import app.systemchannels.SystemChannelCallHandler
import callbacks.ReadyToPayResultHandler
import checkout.AvailabilityCallback
import checks.Checks
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.googlepay.internal.data.model.IsReadyToPayRequestModel
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.dagger.Lazy
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.behavior.d
import com.google.crypto.tink.shaded.protobuf.X_2
import com.google.firebase.auth.internal.RecaptchaActivity
import com.google.firebase.messaging.v_2
import component.ComponentCallback
import config.FlutterCheckoutConfiguration
import contexts.ContextSource
import core.CameraImage
import core.SizedImage
import core.Storage
import crypto.EngineFactory
import crypto.EngineProvider
import descriptors.ClassSymbol
import descriptors.DescriptorNeighbors
import engines.EngineHook
import graph.Neighbors
import hooks.EventReceiver
import imageinfo.ImageInfoWrapper
import imagereader.ImageListener
import imagereader.ImageReaderSource
import imagereader.Tags
import imaging.ImageTags
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import io.flutter.plugin.editing.ListenableEditingState
import io.flutter.plugin.editing.TextInputPlugin
import io.flutter.plugin.editing.h_2
import holders.KindedValue
import jsonout.JsonConfig
import jsonout.JsonEncoderContext
import lazyload.PackageFragment
import listeners.SuccessListenerAdapter
import loader.ParsingTask
import loading.LoadInfo
import locking.LockHolder
import mapsmodel.MapState
import mapsproxy.MapsDelegate
import modules.ModuleInstance
import observing.FlowObserver
import pigeon.PigeonRegistrar
import platform.PlatformHandler
import playback.StreamSession
import providers.BackendWrapper
import remote.RemoteFailure
import resolution.ClassResolver
import runnables.ListenerRelay
import textinput.EditState
import textinput.InputConfiguration
import tokens.TokenResult
import typing.CallbackRelay
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import walletcalls.RequestCallAdapter
import java.io.IOException
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.NoSuchPaddingException
import javax.inject.Provider
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Shared implementation behind several small callbacks; [kind] selects the role an instance plays
 * and [delegate] holds the object it works on.
 */
open class ObjectWrapper : Neighbors, ImageReaderSource, AccessibilityViewCommand, EngineProvider, EventReceiver,
    LockHolder, OnCompleteListener<Any?>, Continuation<Any?, Any?>, Provider<Any?>, DescriptorNeighbors,
    ContextSource, PlatformHandler, Loader.Callback<Loader.Loadable>, EngineHook {

    /**
     * Fixed at construction. Among the methods shown, only get and toString read it.
     */
    @JvmField
    val kind: Int

    /**
     * Left null by the (kind, flag) and messenger constructors, so methods that cast it need an
     * instance built by another constructor or a later assignment.
     */
    @JvmField
    var delegate: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(pigeonRegistrar: PigeonRegistrar) {
        kind = 21
        delegate = pigeonRegistrar
    }

    constructor(application: Application) {
        kind = 0
        delegate = application
    }

    /**
     * Registers a method-call handler on the "flutter/mousecursor" channel that receives this
     * instance. delegate stays null.
     */
    constructor(messenger: BinaryMessenger) {
        kind = 11
        val handler = SystemChannelCallHandler(this, 2)
        MethodChannel(messenger, "flutter/mousecursor", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(handler)
    }

    constructor(packageFragment: PackageFragment) {
        kind = 19
        delegate = packageFragment
    }

    /**
     * kind 14 gets an empty AtomicReference and kind 29 a FlowObserver, which observeFlows and
     * clearObservers require. Every other kind gets an AtomicInteger starting at 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            14 -> AtomicReference<Any?>(null)
            29 -> FlowObserver()
            else -> AtomicInteger(0)
        }
    }

    /**
     * Needs a Context delegate, such as the one the Application constructor stores.
     */
    override fun provide(): Any? {
        return delegate as Context
    }

    /**
     * For each supertype of the class, the declaration's original is taken and kept only if it is
     * a ClassSymbol, then resolved. mapNotNull drops supertypes with no declaration, non-class
     * declarations and resolutions that return null.
     */
    override fun neighbors(response: Any?): Iterable<Any?> {
        val classSymbol = response as ClassSymbol
        val resolver = delegate as ClassResolver
        val supertypes = classSymbol.typeConstructor.supertypes
        return supertypes.mapNotNull { supertype ->
            supertype.typeConstructor.declarationDescriptor?.original
                ?.takeIf { it is ClassSymbol }?.let { resolver.resolveClass(it as ClassSymbol) }
        }
    }

    /**
     * Acts only when the behaviour's canSwipeDismissView accepts the view. It then moves the view by its full width
     * and makes it invisible.
     */
    override fun perform(host: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The view moves by its full width, either forwards or backwards.
        val swipeDismissBehavior = (delegate as SwipeDismissBehavior<*>)
        return host?.let { view ->
            if (swipeDismissBehavior.canSwipeDismissView(view)) {
                val layoutDirection =
                    if (androidx.core.view.ViewCompat.getLayoutDirection(view) == 1) 1 else 0
                // When d is 0 the move is reversed for right-to-left layouts, and when d is 1 for
                // left-to-right ones; any other value never reverses. For a 200-pixel-wide LTR
                // view with d equal to 0, the offset is +200.
                val reverseDragForRtl = when (swipeDismissBehavior.d) {
                    0 -> layoutDirection != 0
                    1 -> layoutDirection == 0
                    else -> false
                }
                val actualMoveBy =
                    if (reverseDragForRtl) -view.getWidth() else view.getWidth()
                androidx.core.view.ViewCompat.offsetLeftAndRight(view, actualMoveBy)
                // The view is hidden through alpha rather than removed, and true reports that the
                // command ran.
                view.setAlpha(0.0f)
                true
            } else false
        } ?: false
    }

    /**
     * The delegate must be a ReentrantLock. unlock must run on the thread that called lock, or
     * ReentrantLock throws IllegalMonitorStateException.
     */
    override fun unlock() {
        (delegate as ReentrantLock).unlock()
    }

    override fun lock() {
        (delegate as ReentrantLock).lock()
    }

    /**
     * kind 13 reads a module from the delegate and rejects null through Checks.notNull. Any other
     * kind expects a Lazy delegate and wraps its backend in a new BackendWrapper on every call.
     */
    override fun get(): Any? {
        when (kind) {
            13 -> {
                val module = (delegate as v_2).c as ModuleInstance
                Checks.notNull(module)
                return module
            }
            else -> {
                val backend = (delegate as Lazy<*>).get() as TransportBackend
                return BackendWrapper(backend)
            }
        }
    }

    override fun onLoadCompleted(loadable: Loader.Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val task = loadable as ParsingTask
        val source = delegate as StreamSession
        val info = LoadInfo(loadDurationMs)
        source.eventDispatcher.loadCompleted(info, task.dataType)
        // The offset is the parsed result minus the elapsed realtime at completion. A result of
        // 1000500 with elapsedRealtimeMs 500 gives 1000000. It is stored before refresh(true) so
        // that the refresh sees the new offset.
        source.clockOffsetMs = (task.result as Long) - elapsedRealtimeMs
        source.refresh(true)
    }

    override fun onLoadError(
        loadable: Loader.Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): Loader.LoadErrorAction {
        val task = loadable as ParsingTask
        val source = delegate as StreamSession
        val info = LoadInfo(loadDurationMs)
        val dataType = task.dataType
        // The error is reported before onTimeSyncError runs. DONT_RETRY is returned whatever
        // errorCount is.
        source.eventDispatcher.loadError(info, dataType, error, true)
        source.onTimeSyncError(error)
        return Loader.DONT_RETRY
    }

    override fun onLoadCanceled(loadable: Loader.Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val task = loadable as ParsingTask
        (delegate as StreamSession).handleCanceled(task, loadDurationMs)
    }

    fun observeFlows(
        stateFlow: Flow<Any?>,
        eventFlow: Flow<Any?>?,
        submitFlow: Flow<Any?>,
        lifecycleOwner: LifecycleOwner,
        coroutineScope: CoroutineScope,
        callback: ComponentCallback,
    ) {
        val observer = delegate as FlowObserver
        // Clearing first keeps repeated calls from stacking observers on old flows.
        observer.clear()
        observer.observe(stateFlow, lifecycleOwner, coroutineScope, CallbackRelay(callback, 2))
        // The event flow is optional; the state and submit flows are always observed.
        if (eventFlow != null) {
            observer.observe(eventFlow, lifecycleOwner, coroutineScope, CallbackRelay(callback, 3))
        }
        observer.observe(submitFlow, lifecycleOwner, coroutineScope, CallbackRelay(callback, 4))
    }

    fun clearObservers() {
        (delegate as FlowObserver).clear()
    }

    fun encode(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = delegate as JsonConfig
            val context = JsonEncoderContext(
                writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues,
            )
            // finish and the flush run before toString so that buffered output reaches the writer.
            context.add(value)
            context.finish()
            context.jsonWriter.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    override fun onComplete(task: Task<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val continuation = delegate as CancellableContinuation<Any?>
        val error = task.exception
        // The exception is checked first, so a task that both failed and reports an exception
        // resumes with failure. Only an exception-free task is checked for cancellation.
        if (error == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(error))
        }
    }

    fun fetchState(): MapState {
        try {
            val proxy: zza = delegate as MapsDelegate
            val parcel = proxy.zzJ(3, proxy.zza())
            val state = zzc.zza(parcel, MapState.CREATOR) as MapState
            // The parcel is recycled after the state has been read from it.
            parcel.recycle()
            return state
        } catch (e: RemoteException) {
            // RemoteException is rethrown as RemoteFailure, so callers do not deal with the
            // checked exception.
            throw RemoteFailure(e)
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getEngine(algorithm: String): Any? {
        // null is passed as the factory's second argument along with the algorithm name.
        return (delegate as EngineFactory).getInstance(algorithm, null)
    }

    override fun onEvent(bundle: Bundle) {
        (delegate as EventLogger).logEvent("clx", "_ae", bundle)
    }

    override fun then(task: Task<Any?>): Any? {
        val recaptchaState = RecaptchaActivity.d
        // Callback URL that gets the App Check token in its fragment.
        val safetyNetRecaptchaCallbackUrl = (delegate as Uri).buildUpon()
        // On success the token goes into the fragment as "fac=<token>", so token abc gives
        // fragment fac=abc. A token error is only logged, and the token field is still used.
        if (task.isSuccessful) {
            val exchangeRecaptchaTokenResponse = task.result as TokenResult
            val recaptchaError = exchangeRecaptchaTokenResponse.error
            recaptchaError?.let {
                Log.w(
                    "RecaptchaActivity", "Error getting App Check token; using placeholder" +
                            " token instead. Error: $it"
                )
            }
            safetyNetRecaptchaCallbackUrl.fragment("fac=" + exchangeRecaptchaTokenResponse.token)
        } else {
            // On failure the exception message is logged and the URL is built without a fragment;
            // task.exception must be non-null here.
            X_2.u("Unexpected error getting App Check token: ", task.exception!!.message, "RecaptchaActivity")
        }
        return safetyNetRecaptchaCallbackUrl.build()
    }

    override fun toString(): String {
        when (kind) {
            // kind 19 prints the fragment followed by the keys of its stored class map, for
            // example "<fragment>: [A, B]".
            19 -> {
                val fragment = delegate as PackageFragment
                val classes = Storage.getValue(fragment.classesValue, PackageFragment.PROPERTIES[0]) as Map<*, *>
                return fragment.toString() + ": " + classes.keys
            }
            else -> return super.toString()
        }
    }

    fun checkAvailability(paymentMethod: PaymentMethod, configuration: FlutterCheckoutConfiguration, callback: AvailabilityCallback) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
        val context = delegate as Application
        // Any result other than 0, ConnectionResult.SUCCESS, answers false at once without
        // building a client.
        if (googleApiAvailability.isGooglePlayServicesAvailable(context, versionCode) != 0) {
            callback.onAvailabilityChecked(false, paymentMethod)
            return
        }
        // The callback is held weakly, so the pending task does not keep it reachable.
        val callbackWeakReference = WeakReference(callback)
        val walletSettings = GooglePayRequestBuilder.buildTokenizationRequest(configuration)
        val settings = GoogleApi.Settings.DEFAULT_SETTINGS
        val api = Wallet.API
        // The client uses the wallet options from buildTokenizationRequest and the Application
        // delegate as context.
        val googlePayRepository = PaymentsClient(context, null, api, walletSettings, settings)
        // The same card method as the payment data request is checked, so readiness matches what
        // would be requested.
        val allowedPaymentMethods = GooglePayRequestBuilder.buildCardParameters(configuration)
        val existingPaymentMethodRequired = configuration.existingPaymentMethodRequired
        val requestModel = IsReadyToPayRequestModel(2, 0, allowedPaymentMethods, existingPaymentMethodRequired)
        val requestJson = IsReadyToPayRequestModel.SERIALIZER.serialize(requestModel).toString()
        val readyToPayRequest = IsReadyToPayRequest()
        readyToPayRequest.requestJson = requestJson
        val callBuilder = TaskApiCall.builder<com.google.android.gms.common.api.Api.AnyClient, Any?>()
        callBuilder.setMethodKey(23705)
        callBuilder.run(RequestCallAdapter(readyToPayRequest, 5))
        val doRead = googlePayRepository.doRead(callBuilder.build())
        val onSuccessCallback = ReadyToPayResultHandler(16, callbackWeakReference, paymentMethod)
        // Success goes to ReadyToPayResultHandler, while cancellation and failure both go to a
        // separate ReadyToPayFallbackListener instance that receives this wrapper.
        doRead.addOnSuccessListener(SuccessListenerAdapter(onSuccessCallback, 21))
        doRead.addOnCanceledListener(ReadyToPayFallbackListener(this, callbackWeakReference, paymentMethod))
        doRead.addOnFailureListener(ReadyToPayFallbackListener(this, callbackWeakReference, paymentMethod))
    }

    fun setClient(clientId: Int, configuration: InputConfiguration) {
        val plugin = delegate as TextInputPlugin
        plugin.d()
        // The new configuration and client are stored before the editing state is rebuilt from
        // them.
        plugin.f = configuration
        plugin.e = KindedValue(clientId, 11, h_2.FRAMEWORK_CLIENT)
        // The old editing state h receives the plugin through e before h is replaced, and the new
        // h receives it through a at the end.
        plugin.h.e(plugin)
        val autofill = configuration.autofill
        // The new editing state is seeded from autofill's c when autofill is present, and from
        // null otherwise.
        plugin.h = ListenableEditingState(if (autofill != null) autofill.c as EditState else null, plugin.a)
        plugin.e(configuration)
        // Setting i makes the next setEditingState call restart input.
        plugin.i = true
        if (plugin.e.value as h_2 == h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW) {
            plugin.p = false
        }
        // Clearing m drops the bounds stored by setEditableSizeAndTransform for the previous
        // client.
        plugin.m = null
        plugin.h.a(plugin)
    }

    fun setEditableSizeAndTransform(width: Double, height: Double, transform: DoubleArray) {
        val plugin = delegate as TextInputPlugin
        // minX, maxX, minY, maxY of the editable's corners after the transform
        val bounds = DoubleArray(4)
        // The matrix is read in column-major order: the bottom-row entries 3 and 7 must be 0 and
        // entry 15 must be 1 for the matrix to count as affine.
        val isAffine = transform[3] == 0.0 && transform[7] == 0.0 && transform[15] == 1.0
        val translateX = transform[12]
        val scaleW = transform[15]
        // Both min and max start at the transformed origin corner, translation divided by entry
        // 15. The three addPoint calls supply the remaining corners.
        bounds[1] = translateX / scaleW
        bounds[0] = bounds[1]
        bounds[3] = transform[13] / scaleW
        bounds[2] = bounds[3]
        val boundsTracker = DelegateAdapter(3, transform, bounds, isAffine)
        boundsTracker.addPoint(width, 0.0)
        boundsTracker.addPoint(width, height)
        boundsTracker.addPoint(0.0, height)
        val density = plugin.a.context.resources.displayMetrics.density
        val scale = density.toDouble()
        // The bounds are scaled by screen density. Left and top are truncated while right and
        // bottom use ceil, so with density 2 a max x of 10.2 becomes 21.
        plugin.m = Rect(
            (bounds[0] * scale).toInt(), (bounds[2] * scale).toInt(), Math.ceil(bounds[1] * scale).toInt(),
            Math.ceil(bounds[3] * scale).toInt(),
        )
    }

    fun setEditingState(state: EditState) {
        val plugin = delegate as TextInputPlugin
        val view = plugin.a
        // The composing comparison runs only when no restart is already pending.
        if (!plugin.i) {
            val lastState = plugin.o
            if (lastState != null) {
                val start = lastState.composingStart
                if (start >= 0) {
                    val end = lastState.composingEnd
                    if (end > start) {
                        val length = end - start
                        val newEnd = state.composingEnd
                        val newStart = state.composingStart
                        // Restart input unless the composing text is unchanged.
                        var changed = true
                        // The region is unchanged only if its length matches and every character
                        // matches. For example, the same "ab" at 3..5 in both states leaves i
                        // false and input is not restarted.
                        if (length == newEnd - newStart) {
                            var index = 0
                            while (true) {
                                if (index >= length) {
                                    changed = false
                                    break
                                }
                                if (lastState.text[index + start] != state.text[index + newStart]) {
                                    break
                                }
                                index++
                            }
                        }
                        plugin.i = changed
                    }
                }
            }
        }
        // The new state is stored and passed to h before any restart, so the restart sees it.
        plugin.o = state
        plugin.h.f(state)
        if (plugin.i) {
            plugin.b.restartInput(view)
            // i is reset so that the next update compares composing text again.
            plugin.i = false
        }
    }

    fun setPlatformViewClient(platformViewId: Int, usesVirtualDisplay: Boolean) {
        val plugin = delegate as TextInputPlugin
        // Virtual-display clients take focus and restart input immediately, and i is cleared so
        // that the next setEditingState does not restart again unless the composing text differs.
        if (usesVirtualDisplay) {
            val view = plugin.a
            view.requestFocus()
            plugin.e = KindedValue(platformViewId, 11, h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW)
            plugin.b.restartInput(view)
            plugin.i = false
            return
        }
        // Physical-display clients only clear j and do not restart input.
        plugin.e = KindedValue(platformViewId, 11, h_2.PHYSICAL_DISPLAY_PLATFORM_VIEW)
        plugin.j = null
    }

    override fun acquireLatestImage(): CameraImage? {
        // Images from the adapter are passed through wrap, so null stays null.
        return wrap((delegate as DelegateAdapter).acquireLatestImage())
    }

    override fun acquireNextImage(): CameraImage? {
        return wrap((delegate as DelegateAdapter).acquireNextImage())
    }

    override fun getWidth(): Int {
        return (delegate as DelegateAdapter).getWidth()
    }

    override fun getHeight(): Int {
        return (delegate as DelegateAdapter).getHeight()
    }

    override fun getImageFormat(): Int {
        return (delegate as DelegateAdapter).getImageFormat()
    }

    override fun getMaxImages(): Int {
        return (delegate as DelegateAdapter).getMaxImages()
    }

    override fun getSurface(): Surface? {
        return (delegate as DelegateAdapter).getSurface()
    }

    override fun clearListener() {
        (delegate as DelegateAdapter).clearListener()
    }

    override fun close() {
        (delegate as DelegateAdapter).close()
    }

    override fun setListener(listener: ImageListener, executor: Executor) {
        // The listener is relayed together with this wrapper rather than handed to the adapter
        // directly.
        val relay = ListenerRelay(7, this, listener)
        (delegate as DelegateAdapter).setListener(relay, executor)
    }

    companion object {
        @JvmField
        var instance: ObjectWrapper? = null

        @JvmStatic
        fun wrap(image: CameraImage?): SizedImage? {
            if (image == null) {
                return null
            }
            val tags = Tags.EMPTY
            return SizedImage(
                image,
                Size(image.getWidth(), image.getHeight()),
                ImageInfoWrapper(ImageTags(null, tags, image.imageInfo().timestamp())),
            )
        }
    }
}
