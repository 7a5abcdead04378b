/*
 * Checks PluginBridge, whose constructor overloads, often given an integer tag, each give it a
 * different role. Each test builds the real collaborator, wraps it in a bridge and fires one
 * callback. It then inspects the collaborator instead of the bridge, so a test shows where the
 * bridge forwards each call and what it passes. The proxy helper fakes any interface by routing
 * every call through one lambda keyed by method name. Security providers added by the cipher test
 * are removed again in a finally block so other tests see the JVM's original list.
 */
package app.bridge

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.Window
import androidx.appcompat.app.b_2
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.DecorToolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.SavedStateHandle
import androidx.media3.exoplayer.upstream.Loader
import appcheck.TokenResult
import appevents.SdkState
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.subtle.EngineWrapper
import com.google.firebase.messaging.v_2
import com.tencent.mm.opensdk.modelbase.BaseResp
import component.LazyComponent
import config.ConfigStore
import crashlytics.*
import descriptors.FunctionDescriptor
import descriptors.PropertyDescriptor
import firebase.AppInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.AppEventLogger
import media.SessionReader
import metrics.FrameMetricsRecorder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import playback.StreamSession
import reflection.*
import sessions.SessionComponents
import settings.FileStore
import sync.LoadGuard
import wechat.WeChatPayDelegate
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ConcurrentModificationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PluginBridgeTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every proxied call, including Object methods such as toString, goes to answer with the
     * method name and its arguments, or an empty array when there are none. The lambda's return
     * value becomes the call's result.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args ?: emptyArray()) } as T

    @Test
    fun weChatResultGoesOutWithThePaymentDataAndClearsTheAction() {
        val handle = SavedStateHandle()
        val delegate = WeChatPayDelegate(handle)
        // The payment data is written through to the SavedStateHandle under payment_data, so it is
        // still there when the response arrives.
        delegate.stateStore.setPaymentData("pd-1")
        delegate.action = "wechatpaySDK"
        assertEquals("pd-1", handle.get<String>("payment_data"))

        // The error code -2 is passed through unchanged as resultCode in the emitted details.
        PluginBridge(delegate, 0).onResp(object : BaseResp() {}.apply { errCode = -2 })

        // first() suspends until the delegate emits, so this waits for the event that onResp
        // produced.
        val data = runBlocking { delegate.events.flow.first() }
        assertEquals("pd-1", data.paymentData)
        assertEquals(-2, data.details!!.getInt("resultCode"))
        assertNull(delegate.action)
    }

    @Test
    fun appCheckTokenGoesInTheFragmentAndAFailureLeavesTheUrl() {
        val url = Uri.parse("https://example.test/idp")
        val token = object : TokenResult() {
            override val token = "t0k"
            override val error: Exception? = null
        }
        // A successful token is attached as the URL fragment in the form fac=token.
        assertEquals("fac=t0k", (PluginBridge(url, 0).then(Tasks.forResult<Any?>(token)) as Uri).fragment)
        // A failed token task returns the original URL unchanged and logs the exception message
        // under the GenericIdpActivity tag.
        assertEquals(url, PluginBridge(url, 0).then(Tasks.forException<Any?>(IllegalStateException("down"))))
        assertEquals("Unexpected error getting App Check token: down", ShadowLog.getLogsForTag("GenericIdpActivity").last().msg)
    }

    @Test
    fun breadcrumbsGoToTheRegisteredReceiverOnly() {
        val bridge = PluginBridge(0, false)
        val bundle = Bundle().apply { putInt("a", 1) }
        // No receiver is registered yet, so this breadcrumb is dropped; that is why exactly one
        // line reaches the log.
        bridge.logBreadcrumb(bundle, "view")
        val queue = Executors.newSingleThreadExecutor()
        val controller = CrashlyticsController(System.currentTimeMillis(), TaskQueues(queue))
        bridge.registerBreadcrumbHandler(BreadcrumbReceiver(controller))
        bridge.logBreadcrumb(bundle, "view")
        // The controller writes through this single-thread queue. Shutting it down and awaiting
        // termination ensures the write has finished before the log is read.
        queue.shutdown()
        queue.awaitTermination(5, TimeUnit.SECONDS)

        val line = controller.log.single()
        // Each line is a timestamp, a space, then the $A$ marker followed by the breadcrumb as
        // JSON with its name and parameters.
        assertTrue(line, line.endsWith(" \$A\$:{\"name\":\"view\",\"parameters\":{\"a\":1}}"))
        // The timestamp is relative to the controller's start time, so it must fall between 0 and
        // 5000 here.
        assertTrue(line.substringBefore(' ').toLong() in 0..5000)
    }

    @Test
    fun cachedSettingsAreReadOrNull() {
        val file = File(context.filesDir, "com.crashlytics.settings.json")
        val bridge = PluginBridge(FileStore(context))
        // A missing file yields null, and so does malformed JSON later, rather than an exception.
        assertNull(bridge.readCachedSettings())
        file.writeText("{\"cache_duration\":3600}")
        assertEquals(3600, bridge.readCachedSettings()!!.getInt("cache_duration"))
        file.writeText("{not json")
        assertNull(bridge.readCachedSettings())
    }

    @Test
    fun transportRuntimeIsBuiltFromTheContext() {
        val component = PluginBridge(context, 0).buildRuntimeComponent()
        assertTrue(component.runtime.get() is TransportRuntime)
        // Repeated get() calls return the same runtime and event store, so both are cached
        // instances; the store config is the package name.
        assertSame(component.runtime.get(), component.runtime.get())
        assertSame(component.eventStore.get(), component.eventStore.get())
        assertEquals(context.packageName, component.storeConfig.get())

        // Without a context the build fails with IllegalStateException naming the missing type.
        val error = assertThrows(IllegalStateException::class.java) { PluginBridge(0, false).buildRuntimeComponent() }
        assertEquals("android.content.Context must be set", error.message)
    }

    @Test
    fun providersGiveTheInstanceTheConfigOrTheAppsSessions() {
        val none = javax.inject.Provider<Any?> { null }
        // The module's providers all return null. The bridge built with 11 returns whatever object
        // is in b, and throws NullPointerException once b is null.
        val module = v_2(none, none, none, none)
        val config = object : ConfigStore {}
        module.b = config
        assertSame(config, PluginBridge(module, 11).get())
        module.b = null
        assertThrows(NullPointerException::class.java) { PluginBridge(module, 11).get() }

        val app = AppInstance("[DEFAULT]")
        // With 3, the bridge wraps the lazily supplied app in a SessionComponents that holds that
        // same app instance.
        val sessions = PluginBridge(LazyComponent { app }, 3).get() as SessionComponents
        assertSame(app, sessions.app)
    }

    @Test
    fun callablesMatchTheReceiversAndMutability() {
        val container = DeclarationContainer(String::class.java)
        val bridge = PluginBridge(container)
        // The reference type follows receiver count and mutability: no receivers gives a val
        // reference with none, one receiver plus mutable gives a one-receiver var reference, and
        // two receivers give a read-only two-receiver reference.
        assertTrue(bridge.visitAnnotation(PropertyDescriptor("a", false, null, null), null) is ValPropertyReference0)
        assertTrue(bridge.visitAnnotation(PropertyDescriptor("b", true, Any(), null), null) is VarPropertyReference1)
        val both = bridge.visitAnnotation(PropertyDescriptor("c", false, Any(), Any()), null)
        assertTrue(both is ValPropertyReference2 && both !is VarPropertyReference2)
        val function = object : FunctionDescriptor {}
        // A function visit yields a FunctionReference holding both the container and the
        // descriptor; class-like visits return null.
        val reference = bridge.visitFunction(function, null) as FunctionReference
        assertSame(container, reference.container)
        assertSame(function, reference.descriptor)
        assertNull(bridge.visitClassLike(null, null))
    }

    @Test
    fun cipherPolicyTriesGmsThenAndroidProvidersThenTheDefault() {
        // Only providers missing from the JVM are added, and exactly those are removed in finally.
        val added = listOf("GmsCore_OpenSSL", "AndroidOpenSSL").filter { Security.getProvider(it) == null }
        added.forEach { Security.addProvider(object : Provider(it, "1", "test") {}) }
        try {
            val asked = ArrayList<String?>()
            // This engine records each provider requested and throws for every named one. The
            // policy must therefore try GmsCore_OpenSSL, then AndroidOpenSSL, then a null provider
            // for the default lookup, in that order.
            val failing = EngineWrapper<Any> { _, provider -> asked += provider?.name; provider?.let { throw GeneralSecurityException() } ?: "default" }
            assertEquals("default", PluginBridge(failing, 0).getCipherWithProvider("AES"))
            assertEquals(listOf("GmsCore_OpenSSL", "AndroidOpenSSL", null), asked)
            // A success at AndroidOpenSSL ends the search there and returns that provider's
            // result.
            val android = EngineWrapper<Any> { _, provider -> if (provider?.name == "AndroidOpenSSL") "android" else throw GeneralSecurityException() }
            assertEquals("android", PluginBridge(android, 0).getCipherWithProvider("AES"))
        } finally {
            added.forEach { Security.removeProvider(it) }
        }
    }

    @Test
    fun nestedScrollFlingRunsUntilStopped() {
        // A 10,000-pixel child inside a 100-pixel viewport gives the view a scroll range. measure
        // and layout must run before a fling can move anything.
        val view = NestedScrollView(context).apply { addView(View(context).apply { minimumHeight = 10_000 }) }
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        val bridge = PluginBridge(view, 0)
        // Zero velocity starts no fling and returns false.
        assertFalse(bridge.fling(0f))
        assertTrue(bridge.fling(3000f))
        // Robolectric's SystemClock.sleep advances the clock the scroller reads, and computeScroll
        // then moves the view to the new position.
        SystemClock.sleep(50)
        view.computeScroll()
        val scrolled = view.scrollY
        assertTrue(scrolled > 0)
        // After stopFling the position stays fixed even though time passes.
        bridge.stopFling()
        SystemClock.sleep(50)
        view.computeScroll()
        assertEquals(scrolled, view.scrollY)
        assertTrue(bridge.getScrollFactor() < 0)
    }

    @Test
    fun menuModeChangeClosesAShowingPanelOrOpensAPreparedOne() {
        val calls = ArrayList<String>()
        var showing = true
        var prepared = false
        // The toolbar proxy answers isOverflowMenuShowing from the showing flag and null
        // otherwise. The callback proxy records each call with its first argument and answers from
        // the prepared flag.
        val toolbar = proxy<DecorToolbar> { name, _ -> if (name == "isOverflowMenuShowing") showing else null }
        val callback = proxy<Window.Callback> { name, args -> calls += "$name ${args[0]}"; prepared }
        val menu = MenuBuilder(context)
        val bridge = PluginBridge(b_2(toolbar, callback), 0)
        // While the overflow menu shows, the panel is closed. Once it is hidden, the panel is
        // prepared on every change but opened only when preparation returns true, giving the
        // recorded order.
        bridge.onMenuModeChange(menu)
        showing = false
        bridge.onMenuModeChange(menu)
        prepared = true
        bridge.onMenuModeChange(menu)
        assertEquals(listOf("onPanelClosed 108", "onPreparePanel 0", "onPreparePanel 0", "onMenuOpened 108"), calls)
        assertFalse(bridge.onMenuItemSelected(menu, menu.add("x")))
    }

    @Test
    fun stopTrackingForgetsTheActivityAndItsListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val other = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bridge = PluginBridge(15)
        val recorder = bridge.target as FrameMetricsRecorder
        // The activity is listed twice. stopTracking removes one entry, leaving the other activity
        // and one copy.
        recorder.activities += listOf(WeakReference(other), WeakReference(activity), WeakReference(activity))
        activity.window.addOnFrameMetricsAvailableListener(recorder.listener, Handler(Looper.getMainLooper()))
        bridge.stopTracking(activity)
        assertEquals(listOf(other, activity), recorder.activities.map { it.get() })
        // Removing the listener a second time throws, which shows stopTracking already detached it
        // from the window.
        assertThrows(IllegalArgumentException::class.java) { activity.window.removeOnFrameMetricsAvailableListener(recorder.listener) }
    }

    @Test
    fun timeSourceCallbacksSyncOrFailTheSession() {
        val session = StreamSession(Loader("test"))
        val bridge = PluginBridge(SessionReader(session), 0)
        val task = proxy<Loader.Loadable> { _, _ -> null }
        // With LoadGuard off, completion does not sync the time. It records a pending error caused
        // by ConcurrentModificationException.
        bridge.onLoadCompleted(task, 0, 0)
        assertTrue(session.pendingError!!.cause is ConcurrentModificationException)
        LoadGuard.enabled = true
        bridge.onLoadCompleted(task, 0, 0)
        assertTrue(session.timeSynced)

        val error = IOException("no time")
        // Load errors are never retried. A bridge built directly on the session later rethrows the
        // same stored IOException from maybeThrowError.
        assertSame(Loader.DONT_RETRY, bridge.onLoadError(task, 0, 0, error, 1))
        assertSame(error, assertThrows(IOException::class.java) { PluginBridge(session, 0).maybeThrowError() })
    }

    @Test
    fun appEventsAreLoggedOnlyOnceTheSdkIsInitialized() {
        val bridge = PluginBridge(context, "app-1")
        val logger = bridge.target as AppEventLogger
        // An event logged before the SDK initializes is dropped, not queued; a null bundle is
        // accepted afterwards.
        bridge.logEvent(Bundle(), "early")
        SdkState.sdkInitialize()
        bridge.logEvent(null, "purchase")
        assertEquals(listOf("purchase"), logger.events.map { it.first })
        // A logger built from the context alone takes the package name as its application id.
        assertEquals(context.packageName, (PluginBridge(context).target as AppEventLogger).applicationId)
    }

    @Test
    fun dialableCharsAndSerializedEvents() {
        // Digits, # and * count as dialable; letters and + do not.
        assertEquals(listOf(true, true, true, false, false), "7#*a+".map { PluginBridge.isDialableChar(it.code) })
        assertEquals("{\"parameters\":{}}", PluginBridge.serializeEvent(Bundle(), null))
    }
}
