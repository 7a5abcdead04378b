/*
 * Bundles many unrelated callback and factory roles into one class: each constructor fixes an
 * integer kind and stores the object that role works on in target, and each interface method casts
 * target to the type its own role expects. Calling a method on an instance built for another role
 * therefore fails with a ClassCastException. The reflection visitor methods turn descriptors into
 * property and function references bound to a DeclarationContainer target, and get() switches on
 * kind to pick what it returns. The only state shared between instances is the companion's
 * BouncyCastle provider, which the kind constructor creates lazily under the class lock.
 */
package app.bridge

import analytics.AnalyticsEventReceiver

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup

import androidx.appcompat.view.menu.MenuBuilder
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.core.widget.NestedScrollView
import androidx.media3.exoplayer.upstream.Loader

import app.error.AppException

import appcheck.TokenResult

import appevents.SdkState

import breadcrumbs.BreadcrumbSource

import callables.DescriptorVisitor
import callables.FunctionLikeDescriptor

import camera.QuirkStore

import checks.Ensure

import clock.ClockFactory

import com.adyen.checkout.components.core.ActionComponentData
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory
import com.google.android.datatransport.runtime.dagger.internal.Factory
import com.google.android.gms.common.internal.N_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.shaded.protobuf.X_2
import com.google.firebase.messaging.v_2
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import component.ComponentHandler
import component.LazyComponent

import config.ConfigStore

import connector.AnalyticsConnector

import crashlytics.BreadcrumbReceiver
import crashlytics.IoUtils
import crashlytics.LogWriteTask

import crypto.EngineFactory
import crypto.EngineWrapper

import descriptors.ClassLikeDescriptor
import descriptors.ConstructorDescriptor
import descriptors.EnumEntryDescriptor
import descriptors.FunctionDescriptor
import descriptors.PropertyDeclaration
import descriptors.PropertyDescriptor
import descriptors.SetterDescriptor
import descriptors.TypeAliasDescriptor
import descriptors.TypeParameterDescriptor
import descriptors.ValueParameterDescriptor
import descriptors.VarianceDescriptor

import factories.SwitchingFactory

import firebase.AppInstance

import handlers.DelegatingHandler

import inject.CachingProvider

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security

import javax.crypto.NoSuchPaddingException

import listeners.EventListener

import loader.ErrorThrower

import logging.AppEventLogger

import measurement.MeasurementClient

import media.ContextBoundFactory
import media.SessionReader

import metrics.FrameMetricsRecorder

import modules.CreationContextFactory

import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.json.JSONException
import org.json.JSONObject

import packages.PackageDescriptor

import pigeon.PigeonRegistrar

import playback.StreamSession

import providers.InstanceProvider

import receivers.ListenerAdapter

import reflection.DeclarationContainer
import reflection.FunctionReference
import reflection.ReflectionError
import reflection.ValPropertyReference0
import reflection.ValPropertyReference1
import reflection.ValPropertyReference2
import reflection.VarPropertyReference0
import reflection.VarPropertyReference1
import reflection.VarPropertyReference2

import registry.BackendRegistryFactory

import runtime.RuntimeFactory

import scheduling.SchedulerFactory

import scroll.ScrollFlinger

import sessions.SessionComponents

import settings.FileStore

import supply.ValueSupplier

import support.StateListener
import support.UploaderFactory

import sync.LoadGuard

import transport.RuntimeComponent

import wechat.WeChatPayDelegate

/**
 * Multi-purpose adapter: [kind] selects the role an instance plays and [target] holds the object it works on.
 */
open class PluginBridge : ScrollFlinger, Factory<Any?>, Loader.Callback<Loader.Loadable>, DescriptorVisitor, EngineWrapper,
    ValueSupplier, InstanceProvider<Any?>, Continuation<Any?, Any?>, ComponentHandler, MenuBuilder.Callback,
    BreadcrumbSource, AnalyticsEventReceiver, StateListener, ErrorThrower, IWXAPIEventHandler {

    /**
     * Set once per instance. The int-taking constructors accept any value, while the others
     * hard-code it (6, 9, 12, 14, 21, 27, 28, 29). Of all methods, only get() reads it: kind 4
     * returns target, 11 returns a ConfigStore, and any other kind is treated as a LazyComponent.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable even after construction: registerBreadcrumbHandler overwrites it whatever role the
     * instance had. Reads are unchecked casts, so a null or wrongly typed value only fails when a
     * method that uses it runs.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kind 1 loads the ExtraCroppingQuirk from the quirk store, and kind 15 creates a new
     * FrameMetricsRecorder. Every other kind, including values such as 4 or 11, resolves a
     * BouncyCastle provider into target.
     */
    constructor(kind: Int) : super() {
        this.kind = kind
        when (kind) {
            1 -> {
                val quirk = QuirkStore.quirks.get(ExtraCroppingQuirk::class.java)
                target = quirk
            }
            15 -> target = FrameMetricsRecorder(1)
            else -> {
                // Prefer the registered "BC" provider, otherwise share one lazily created instance.
                val provider: Provider? = synchronized(PluginBridge::class.java) {
                    // A provider registered as "BC" is used only if it is a BouncyCastleProvider; any
                    // other class under that name falls back to the shared instance.
                    var registered: Provider? = Security.getProvider("BC")
                    if (registered !is BouncyCastleProvider) {
                        // The check and assignment happen under the class lock, so at most one
                        // shared BouncyCastleProvider is ever created.
                        if (bcProvider == null) {
                            bcProvider = BouncyCastleProvider()
                        }
                        registered = bcProvider
                    }
                    registered
                }
                // Both branches yield a BouncyCastleProvider, so this cast cannot fail.
                target = provider as BouncyCastleProvider
            }
        }
    }

    /**
     * The flag is never read and target stays null until it is assigned directly or through
     * registerBreadcrumbHandler.
     */
    constructor(kind: Int, flag: Boolean) : super() {
        this.kind = kind
    }

    /**
     * Only content is kept; root is discarded. fling, stopFling and getScrollFactor later cast
     * content to NestedScrollView.
     */
    constructor(root: ViewGroup, content: ViewGroup, kind: Int) : super() {
        this.kind = kind
        target = content
    }

    constructor(target: Any?, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    constructor(client: MeasurementClient) : super() {
        kind = 28
        N_2.h(client)
        target = client
    }

    /**
     * The ListenerAdapter wraps this bridge and is handed to connector.sdk.zzf, so the connector
     * keeps a reference back to this instance while the listener sits in target.
     */
    constructor(connector: AnalyticsConnector, listener: EventListener) : super() {
        kind = 12
        target = listener
        val adapter = ListenerAdapter(this)
        connector.sdk.zzf(adapter)
    }

    constructor(savedStateHandle: androidx.lifecycle.SavedStateHandle) : super() {
        kind = 29
        target = savedStateHandle
    }

    constructor(pigeonRegistrar: PigeonRegistrar) : super() {
        kind = 21
        target = pigeonRegistrar
    }

    constructor(container: DeclarationContainer) : super() {
        kind = 6
        target = container
    }

    /**
     * logEvent later casts target to AppEventLogger; this overload passes a null name.
     */
    constructor(context: Context) : super() {
        kind = 14
        target = AppEventLogger(context, null)
    }

    constructor(context: Context, name: String?) : super() {
        kind = 14
        target = AppEventLogger(context, name)
    }

    constructor(fileStore: FileStore) : super() {
        kind = 27
        // Only the path is built here; the file is not created. readCachedSettings treats a
        // missing file as no cached settings.
        target = File(fileStore.filesDir, "com.crashlytics.settings.json")
    }

    //init keyboard
    constructor(flutterEngine: BinaryMessenger) : super() {
        // target stays null here; the DelegatingHandler wraps this bridge and receives calls
        // arriving on the "flutter/keyboard" channel.
        kind = 9
        val handler = DelegatingHandler(this)
        MethodChannel(flutterEngine, "flutter/keyboard", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(handler)
    }

    /**
     * Variance, constructor, property, type alias, class-like, setter, enum entry and package
     * descriptors all map to null, whereas functions, value parameters and type parameters become
     * FunctionReference objects through visitExpression.
     */
    override fun visitVariance(descriptor: VarianceDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * Counts the receivers to choose the reference arity, and isVar chooses between the mutable
     * and read-only variants. For example, a val with a dispatch receiver and no extension
     * receiver gives a count of 1, so it becomes ValPropertyReference1. target must be a
     * DeclarationContainer, as it is for kind 6.
     */
    override fun visitAnnotation(descriptor: PropertyDescriptor, data: Any?): Any? {
        val receiverCount: Int =
            (if (descriptor.dispatchReceiver != null) 1 else 0) + (if (descriptor.extensionReceiver != null) 1 else 0)
        return if (descriptor.isVar) when (receiverCount) {
            0 -> VarPropertyReference0(target as DeclarationContainer, descriptor)
            1 -> VarPropertyReference1(target as DeclarationContainer, descriptor)
            2 -> VarPropertyReference2(target as DeclarationContainer, descriptor)
            else -> throw ReflectionError("Unsupported property: $descriptor")
        } else when (receiverCount) {
            0 -> ValPropertyReference0(target as DeclarationContainer, descriptor)
            1 -> ValPropertyReference1(target as DeclarationContainer, descriptor)
            2 -> ValPropertyReference2(target as DeclarationContainer, descriptor)
            else -> throw ReflectionError("Unsupported property: $descriptor")
        }
    }

    /**
     * Builds the runtime graph in dependency order: each later factory reads component fields that
     * were assigned earlier, so moving an assignment below its first read would pass null into the
     * factories.
     */
    fun buildRuntimeComponent(): RuntimeComponent {
        val context = target as Context?
        if (context == null) {
            throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        }
        val component = RuntimeComponent()
        // The executor is assigned first because the scheduler, registrar, uploader and
        // initializer all read it back from the component.
        component.executor = CachingProvider.wrap(ExecutionModule_ExecutorFactory.create())
        // Kind 4 makes get() return target, so this bridge serves as a provider that hands out the
        // captured Context.
        val contextFactory = PluginBridge(context, 4)
        component.context = contextFactory
        val creationContextFactory = CreationContextFactory(contextFactory)
        component.backendRegistry = CachingProvider.wrap(BackendRegistryFactory(contextFactory, creationContextFactory))
        val contextProvider = component.context
        component.storeConfig = ContextBoundFactory(contextProvider)
        val schemaProvider = CachingProvider.wrap(SwitchingFactory(contextProvider, 8))
        val storeConfig = component.storeConfig
        // This single wrapped event store is passed to the scheduler, registrar, uploader and
        // initializer, often in several argument slots, so they all work on one instance.
        val eventStore = CachingProvider.wrap(DelegatingHandler(0, storeConfig, schemaProvider))
        component.eventStore = eventStore
        val clockFactory = ClockFactory(22)
        val schedulerContext = component.context
        val scheduler = SchedulerFactory(schedulerContext, eventStore, clockFactory, 9)
        val executor = component.executor
        val backendRegistry = component.backendRegistry
        val registrar = PigeonRegistrar(executor, backendRegistry, scheduler, eventStore, eventStore)
        val uploader = UploaderFactory(
            schedulerContext, backendRegistry, eventStore, scheduler, executor, eventStore, eventStore, 2
        )
        val initializer = v_2(executor, eventStore, scheduler, eventStore)
        // Built last because RuntimeFactory needs the registrar, uploader and initializer created
        // above.
        component.runtime = CachingProvider.wrap(RuntimeFactory(registrar, uploader, initializer, 5))
        return component
    }

    /**
     * Reads the "payment_data" entry that setPaymentData writes, and returns null when nothing is
     * stored. onResp reads it through the delegate's stateStore before clearing the delegate's
     * state.
     */
    fun getPaymentData(): String? {
        return (target as androidx.lifecycle.SavedStateHandle).get<Any>("payment_data") as String?
    }

    fun logEvent(bundle: Bundle?, event: String?) {
        // When the SDK is not initialized the event is dropped, not queued.
        if (SdkState.isInitialized()) {
            (target as AppEventLogger).log(bundle, event)
        }
    }

    /**
     * Returns null when the file is missing or when reading, parsing or casting throws. Log level
     * 3 is Log.DEBUG and 2 is Log.VERBOSE. The finally block also runs on the early return, when
     * the stream is still null.
     */
    fun readCachedSettings(): JSONObject? {
        val loggable = Log.isLoggable("FirebaseCrashlytics", 3)
        var stream: FileInputStream? = null
        if (loggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        try {
            val settingsFile = target as File
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(settingsFile)
            return JSONObject(IoUtils.streamToString(stream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            IoUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }

    /**
     * Removes the first weak reference whose referent is this activity, compared by identity, then
     * unregisters the recorder's frame metrics listener whether or not a match was found.
     */
    fun stopTracking(activity: Activity) {
        val recorder = target as FrameMetricsRecorder
        @Suppress("UNCHECKED_CAST")
        val activities = recorder.activities as ArrayList<Any?>
        val iterator = activities.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next() as WeakReference<*>
            if (reference.get() === activity) {
                // The removal goes through the list, not the iterator, so the loop must break at
                // once: continuing to iterate would throw ConcurrentModificationException.
                activities.remove(reference)
                break
            }
        }
        activity.window.removeOnFrameMetricsAvailableListener(recorder.listener as androidx.core.app.h_2)
    }

    fun setPaymentData(paymentData: String?) {
        (target as androidx.lifecycle.SavedStateHandle).set("payment_data", paymentData)
    }

    /**
     * The loader gets the first chance to throw its own error. After that, a pendingError stored
     * on the session is rethrown; this method does not clear it.
     */
    override fun maybeThrowError() {
        val session = target as StreamSession
        session.loader.maybeThrowError()
        val error = session.pendingError
        if (error != null) {
            throw error
        }
    }

    /**
     * Functions, value parameters and type parameters all share visitExpression, so each becomes a
     * FunctionReference on the same container.
     */
    override fun visitFunction(descriptor: FunctionDescriptor?, data: Any?): Any? {
        return visitExpression(descriptor, data)
    }

    /**
     * Replaces target whatever the instance's role was. After this call, logBreadcrumb forwards
     * events to the handler, and a null handler turns breadcrumb logging into a no-op.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbReceiver?) {
        target = handler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun visitConstructor(descriptor: ConstructorDescriptor?, data: Any?): Any? {
        return null
    }

    override fun visitValueParameter(descriptor: ValueParameterDescriptor?, data: Any?): Any? {
        return visitExpression(descriptor, data)
    }

    override fun visitProperty(descriptor: PropertyDeclaration?, data: Any?): Any? {
        return null
    }

    override fun visitTypeParameter(descriptor: TypeParameterDescriptor?, data: Any?): Any? {
        return visitExpression(descriptor, data)
    }

    /**
     * Example: the kind 4 bridge created in buildRuntimeComponent returns its Context. Kind 11
     * reads field b of the target as a ConfigStore and checks it with Ensure.notNull before
     * returning it.
     */
    override fun get(): Any? {
        return when (kind) {
            4 -> target
            11 -> {
                val config = (target as v_2).b as ConfigStore
                Ensure.notNull(config)
                config
            }
            else -> {
                val firebaseApp = (target as LazyComponent<*>).get() as AppInstance
                SessionComponents.forApp(firebaseApp)
            }
        }
    }

    override fun visitTypeAlias(descriptor: TypeAliasDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * The flag is read under LoadGuard's lock. When it is off, the completed load is reported to
     * the session as a failure, an IOException wrapping ConcurrentModificationException, and
     * onLoadFinished is skipped.
     */
    override fun onLoadCompleted(task: Loader.Loadable, startMs: Long, durationMs: Long) {
        val reader = target as SessionReader
        val enabled = synchronized(LoadGuard.lock) {
            LoadGuard.enabled
        }
        if (!enabled) {
            val error = IOException(ConcurrentModificationException())
            (reader.session as StreamSession).fail(error)
            return
        }
        reader.onLoadFinished()
    }

    override fun visitClassLike(descriptor: ClassLikeDescriptor?, data: Any?): Any? {
        return null
    }

    override fun onItemSelected(position: Int) {}

    /**
     * Whatever errorCount is, the error goes to the session and DONT_RETRY tells the Loader to
     * stop.
     */
    override fun onLoadError(
        task: Loader.Loadable,
        startMs: Long,
        durationMs: Long,
        error: IOException,
        errorCount: Int
    ): Loader.LoadErrorAction {
        ((target as SessionReader).session as StreamSession).fail(error)
        return Loader.DONT_RETRY
    }

    /**
     * Returning false leaves menu item handling to other callbacks.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    override fun onLoadCanceled(task: Loader.Loadable, startMs: Long, durationMs: Long, released: Boolean) {}

    override fun visitSetter(descriptor: SetterDescriptor?, data: Any?): Any? {
        return null
    }

    override fun onReq(baseReq: BaseReq) {}

    /**
     * Sends {"resultCode": errCode} together with the stored payment data as one
     * ActionComponentData, then sets the delegate's first delegated property to null. If building
     * the JSON fails, an AppException is emitted instead and nothing is sent or cleared.
     */
    override fun onResp(baseResp: BaseResp) {
        val delegate = target as WeChatPayDelegate
        val json = JSONObject()
        var details: JSONObject? = json
        try {
            json.put("resultCode", baseResp.errCode)
        } catch (e: JSONException) {
            delegate.emitError(AppException("Error parsing result.", e as Throwable))
            details = null
        }
        if (details != null) {
            val events = delegate.events
            val paymentData = delegate.stateStore.getPaymentData()
            events.send(ActionComponentData(paymentData, details))
            val property = WeChatPayDelegate.properties[0]
            delegate.stateDelegate.setValue(delegate, property, null)
        }
    }

    /**
     * Does nothing while no receiver has been registered. Otherwise the "$A$:" prefixed JSON is
     * queued on the controller's common task queue, stamped with the time since the controller
     * started; for example, a start of 1000 ms and a current time of 4500 ms give 3500.
     */
    override fun logBreadcrumb(bundle: Bundle?, fid: String?) {
        val receiver = target as BreadcrumbReceiver?
        if (receiver != null) {
            try {
                val breadcrumbMessage = "\$A\$:" + serializeEvent(bundle as Bundle, fid)
                val controller = receiver.controller
                val elapsed = System.currentTimeMillis() - controller.startTimeMillis
                controller.taskQueues.common.submit(LogWriteTask(controller, elapsed, breadcrumbMessage, 0))
            } catch (e: JSONException) {
                // Only serialization errors are caught here. The event is dropped with a warning
                // and the exception is not passed to the log call.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Collects whichever of the two named providers are installed, keeping that order, and returns
     * the first engine the EngineFactory target creates with one of them. If none is installed or
     * every attempt throws, it falls back to getInstance with a null provider.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getCipherWithProvider(paramString: String): Any? {
        val providers = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val foundProviders: MutableList<Provider> = ArrayList()
        var provider: Provider? = null
        for (i in providers.indices) {
            if ((Security.getProvider(providers[i]).also {
                    provider = it
                }) != null) {
                foundProviders.add(provider!!)
            }
        }
        val iterator: Iterator<Provider> = foundProviders.iterator()
        var e: Exception? = null
        while (iterator.hasNext()) {
            provider = iterator.next()
            try {
                return (target as EngineFactory).getInstance(paramString, provider)
            } catch (e2: Exception) {
                if (e == null) {
                    e = e2
                }
            }
        }
        return (target as EngineFactory).getInstance(paramString, null)
    }

    /**
     * A zero velocity is ignored and returns false. Otherwise any running fling is stopped before
     * the new one starts; toInt truncates toward zero, so 1234.9 becomes 1234.
     */
    override fun fling(velocity: Float): Boolean {
        if (velocity == 0.0f) {
            return false
        }
        stopFling()
        (target as NestedScrollView).fling(velocity.toInt())
        return true
    }

    override fun visitExpression(descriptor: FunctionLikeDescriptor?, data: Any?): Any? {
        // The reference is bound to the DeclarationContainer target; a null descriptor is passed
        // through unchanged.
        return FunctionReference(target as DeclarationContainer, descriptor)
    }

    override fun visitEnumEntry(descriptor: EnumEntryDescriptor?, data: Any?): Any? {
        return null
    }

    /**
     * On success the App Check token is put in the URI fragment as "fac=<token>", and an error in
     * the result is only logged while its token is still used. On failure the URI is rebuilt
     * without a fragment. buildUpon leaves the original Uri untouched.
     */
    override fun then(task: Task<Any?>): Any? {
        val builder = (target as Uri).buildUpon()
        if (task.isSuccessful) {
            val result = task.result as TokenResult
            val error = result.error
            if (error != null) {
                Log.w(
                    "GenericIdpActivity",
                    "Error getting App Check token; using placeholder token instead. Error: " + error
                )
            }
            builder.fragment("fac=" + result.token)
        } else {
            X_2.u("Unexpected error getting App Check token: ", task.exception!!.message, "GenericIdpActivity")
        }
        return builder.build()
    }

    override fun onStateChanged(state: Int) {}

    override fun visitPackage(descriptor: PackageDescriptor?, data: Any?): Any? {
        return null
    }

    override fun getScrollFactor(): Float {
        // Negates the view's vertical scroll factor.
        return -(target as NestedScrollView).verticalScrollFactorCompat
    }

    /**
     * If the overflow menu is showing, the panel is reported closed; otherwise the menu is opened
     * only after onPreparePanel approves it. Both calls use the same feature id, 108.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        val actionBar = target as androidx.appcompat.app.b_2
        val panelShowing = actionBar.a.isOverflowMenuShowing()
        val callback = actionBar.b
        if (panelShowing) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun onProgress(position: Int, offset: Float) {}

    /**
     * fling calls this first, so a new fling never overlaps an animation that is still running.
     */
    override fun stopFling() {
        (target as NestedScrollView).d.abortAnimation()
    }

    companion object {
        @JvmField
        @Volatile
        var bcProvider: BouncyCastleProvider? = null

        // Digits, '#' or '*'.
        @JvmStatic
        fun isDialableChar(c: Int): Boolean {
            // Compares code points: 48 to 57 are '0' to '9', 35 is '#' and 42 is '*'. For example,
            // 55 ('7') gives true and 43 ('+') gives false.
            return 48 <= c && c <= 57 || c == 35 || c == 42
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun serializeEvent(bundle: Bundle, name: String?): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }
}
