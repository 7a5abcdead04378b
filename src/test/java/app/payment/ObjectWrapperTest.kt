/*
 * Exercises ObjectWrapper, built either around a delegate plus an int or from an int alone, in
 * each role it takes. It handles the Flutter text input and mouse cursor channels, observes
 * component flows, resumes coroutines from tasks, calls a remote binder, encodes JSON, acts as a
 * loader callback, wraps an image reader and performs a swipe dismiss. Channel tests go through a
 * Robolectric MainActivity and DartSide, so they rely on the engine having attached its handlers.
 * The other tests build the wrapper directly around a hand-made delegate. Work posted to the main
 * looper runs only when a test idles it, and the restart counter is a static shared by every test.
 */
package app.payment

import android.graphics.Rect
import android.graphics.ImageFormat
import android.graphics.Paint
import android.media.ImageReader
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.view.PointerIcon
import android.view.View
import android.view.inputmethod.InputMethodManager
import adapters.DelegateAdapter
import analytics.EventLogger
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.upstream.Loader
import appcheck.TokenResult
import checkout.ComponentResult
import checkout.PaymentComponentCallback
import com.adyen.checkout.components.core.ActionComponentData
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.encoders.ObjectEncoder
import core.SizedImage
import imagereader.Tags
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.editing.TextInputPlugin
import io.flutter.plugin.editing.h_2
import java.io.IOException
import jsonout.JsonConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import loader.ParsingTask
import mapsmodel.MapState
import mapsproxy.MapsDelegate
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager
import playback.StreamSession
import remote.RemoteFailure
import util.ComponentError

/** Counts the input method restarts. */
@Implements(InputMethodManager::class)
class ShadowRestarts : ShadowInputMethodManager() {
    /**
     * Replaces the real restart with a counter, so a test can see how often the text input plugin
     * restarts the keyboard's input.
     */
    @Implementation
    override fun restartInput(view: View) {
        count++
    }

    companion object {
        /**
         * Kept in the companion so all shadow instances add to one total; nothing resets it
         * between tests, so a test zeroes it before counting.
         */
        var count = 0
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowRestarts::class])
class ObjectWrapperTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val engine = activity.flutterEngine!!
    private val dart = DartSide(engine.dartExecutor)

    /**
     * Sends a method call on flutter/textinput encoded with the JSON codec, which that channel
     * uses.
     */
    private fun textInput(method: String, args: Any) = dart.invokeMethod("flutter/textinput", method, args, JSONMethodCodec.INSTANCE)

    /**
     * The selection is collapsed at the end of the text; a composing start and end of -1 mean
     * there is no composing range.
     */
    private fun state(text: String, composingStart: Int, composingEnd: Int) =
        JSONObject().put("text", text).put("selectionBase", text.length).put("selectionExtent", text.length)
            .put("composingBase", composingStart).put("composingExtent", composingEnd)

    @Test
    fun textInputFromDartSetsTheClientItsEditingStateAndBounds() {
        // The channel's handler is an ObjectWrapper whose delegate is the real TextInputPlugin;
        // the assertions read that plugin's state.
        val plugin = (engine.textInputChannel.secondary as ObjectWrapper).delegate as TextInputPlugin
        textInput("TextInput.setClient", JSONArray().put(3).put(JSONObject().put("autofill", JSONObject().put("uniqueIdentifier", "mail").put("editingValue", state("ab", -1, -1)))))
        // setClient with id 3 and an autofill value of ab leaves these four values; the later
        // calls change them.
        assertEquals(listOf(3, h_2.FRAMEWORK_CLIENT, "ab", true), listOf(plugin.e.id, plugin.e.value, plugin.h.toString(), plugin.i))

        // Zeroed here because setClient, or an earlier test, may already have counted restarts.
        ShadowRestarts.count = 0
        textInput("TextInput.setEditingState", state("abc", 1, 3))
        textInput("TextInput.setEditingState", state("xbc", 1, 3))
        // Together these two updates, which keep the same composing range, restart input once.
        assertEquals(1, ShadowRestarts.count)
        textInput("TextInput.setEditingState", state("xbd", 1, 3))
        // A third update restarts input a second time and turns the last value read back to false.
        assertEquals(listOf(2, "xbd", false), listOf(ShadowRestarts.count, plugin.h.toString(), plugin.i))

        // Column-major 4x4 matrix that is the identity except for a translation of 5.5, 6 in
        // entries 12 and 13.
        val transform = JSONArray(listOf(1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 5.5, 6, 0, 1))
        textInput("TextInput.setEditableSizeAndTransform", JSONObject().put("width", 20).put("height", 10).put("transform", transform))
        val density = activity.resources.displayMetrics.density
        // The 20 by 10 box moved by 5.5, 6 spans 5.5 to 25.5 and 6 to 16 in logical pixels. After
        // scaling by density, left and top are truncated and right and bottom rounded up, so at
        // density 1 the rect is 5, 6, 26, 16.
        assertEquals(Rect((5.5 * density).toInt(), (6 * density).toInt(), Math.ceil(25.5 * density).toInt(), Math.ceil(16.0 * density).toInt()), plugin.m)

        textInput("TextInput.setPlatformViewClient", JSONObject().put("platformViewId", 7).put("usesVirtualDisplay", false))
        assertEquals(listOf(7, h_2.PHYSICAL_DISPLAY_PLATFORM_VIEW), listOf(plugin.e.id, plugin.e.value))
        textInput("TextInput.setPlatformViewClient", JSONObject().put("platformViewId", 8).put("usesVirtualDisplay", true))
        // Switching to a virtual display platform view restarts input once more, while the
        // physical display client above did not, so the count goes from 2 to 3.
        assertEquals(listOf(8, h_2.VIRTUAL_DISPLAY_PLATFORM_VIEW, 3), listOf(plugin.e.id, plugin.e.value, ShadowRestarts.count))
    }

    @Test
    fun mouseCursorFromDartSetsTheViewsPointerIcon() {
        // The call answers true; click maps to the hand icon, and an unknown kind falls back to
        // the arrow.
        assertEquals(true, dart.invokeMethod("flutter/mousecursor", "activateSystemCursor", mapOf("kind" to "click")))
        assertEquals(PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_HAND), activity.window.decorView.pointerIcon)
        dart.invokeMethod("flutter/mousecursor", "activateSystemCursor", mapOf("kind" to "unknown"))
        assertEquals(PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_ARROW), activity.window.decorView.pointerIcon)
    }

    @Test
    fun componentFlowsAreObservedUntilCleared() {
        val seen = mutableListOf<Any?>()
        val callback =
            object : PaymentComponentCallback {
                override fun onAdditionalDetails(actionComponentData: ActionComponentData) {}

                override fun onSubmit(state: Any?) = seen.add("submit $state").let {}

                override fun onError(componentError: ComponentError) = seen.add(componentError.message()).let {}

                override fun onStateChanged(state: Any?) = seen.add(state).let {}

                override fun onFinished(result: ComponentResult) {}

                override fun onPermissionRequest(request: handlers.PermissionRequest) {}
            }
        val state = MutableStateFlow<Any?>("s1")
        // The three flows are collected on the activity's lifecycle scope, which runs only once
        // the main looper is idled.
        val observer = ObjectWrapper(29)
        observer.observeFlows(state, MutableStateFlow(errors.CheckoutException("e1")), MutableStateFlow("p1"), activity, activity.lifecycleScope, callback)
        shadowOf(Looper.getMainLooper()).idle()
        // The callback sees the state, then the error's message, then submit with its payload.
        assertEquals(listOf("s1", "e1", "submit p1"), seen)
        // After clearing, a new state value reaches no callback even when the looper runs, so the
        // count stays at three.
        observer.clearObservers()
        state.value = "s2"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, seen.size)
    }

    @Test
    fun tasksResumeTheirCoroutine() {
        val tasks = listOf(Tasks.forResult<Any?>("r"), Tasks.forException<Any?>(IOException("e")), Tasks.forCanceled<Any?>())
        // Each already finished task resumes the suspended coroutine: a result becomes its value,
        // an exception is thrown and a cancel becomes CancellationException. runCatching keeps
        // whatever was thrown.
        val results = tasks.map { task -> runCatching { runBlocking { suspendCancellableCoroutine<Any?> { ObjectWrapper(it, 0).onComplete(task) } } } }
        assertEquals("r", results[0].getOrNull())
        assertEquals("e", results[1].exceptionOrNull()!!.message)
        assertTrue(results[2].exceptionOrNull() is kotlinx.coroutines.CancellationException)
    }

    @Test
    fun remoteAndTaskCallbacksHandOnTheirResults() {
        val region = MapState(List(8) { it.toDouble() })
        val projection =
            object : Binder() {
                // Fakes the remote side: only transaction 3 replies, writing the usual AIDL layout
                // of a no-exception header, a 1 marking a present value and the parcelled
                // MapState; any other code throws.
                override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                    if (code != 3) throw RemoteException("gone")
                    reply!!.writeNoException()
                    reply.writeInt(1)
                    region.writeToParcel(reply, 0)
                    return true
                }
            }
        assertEquals(region, ObjectWrapper(MapsDelegate(projection), 0).fetchState())
        val failing = object : Binder() { override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = throw RemoteException("gone") }
        // A RemoteException from the binder reaches the caller as RemoteFailure.
        assertTrue(runCatching { ObjectWrapper(MapsDelegate(failing), 0).fetchState() }.exceptionOrNull() is RemoteFailure)

        val token = object : TokenResult() { override val token = "T1"; override val error: Exception? = IOException("late") }
        val callback = ObjectWrapper(Uri.parse("https://example.invalid/cb"), 0)
        // A token result puts fac= and its token in the fragment even though the result also
        // carries an error; a failed task leaves the URI as it was.
        assertEquals("fac=T1", (callback.then(Tasks.forResult<Any?>(token) as Task<Any?>) as Uri).fragment)
        assertEquals("https://example.invalid/cb", callback.then(Tasks.forException(IOException("no"))).toString())

        val logged = mutableListOf<Any>()
        val bundle = Bundle()
        val logger = object : EventLogger { override fun logEvent(origin: String, name: String, params: Bundle) = logged.addAll(listOf(origin, name, params)).let {} }
        // onEvent passes the very same Bundle instance on, with the fixed origin and name below.
        ObjectWrapper(logger, 0).onEvent(bundle)
        assertEquals(listOf("clx", "_ae", bundle), logged)
    }

    class Point(val x: Int)

    @Test
    fun encodesJson() {
        val point = ObjectEncoder<Point> { value, context -> context.add("x", value.x).add("y", null) }
        val fallback = ObjectEncoder<Any> { value, context -> context.add("text", value.toString()) }
        val config = JsonConfig(mapOf(Point::class.java to point), emptyMap(), fallback, true)
        /**
         * Point goes through its own encoder with the null y left out. The map and its list are
         * written directly, keeping the null inside the list. StringBuilder, which has no encoder
         * here, goes to the fallback, which writes its text.
         */
        assertEquals("""[{"x":1},{"k":[true,null]},{"text":"a"}]""", ObjectWrapper(config, 0).encode(listOf(Point(1), mapOf("k" to listOf(true, null)), StringBuilder("a"))))
    }

    @Test
    fun timingLoadsSetTheClockOffsetOrReportTheirError() {
        val source = StreamSession(Loader("timing"))
        val events = mutableListOf<String>()
        source.eventDispatcher.listeners += playback.LoadEventDispatcher.Listener { info, type, error, canceled -> events += "${info.loadDurationMs} $type ${error?.message} $canceled" }
        // Loading takes the time 1_700_000 from the lambda; the 5 is the data type every event
        // below reports.
        val task = ParsingTask(1, 5) { 1_700_000L }.apply { load() }
        val callback = ObjectWrapper(source, 0)
        callback.onLoadCompleted(task, 500, 20)
        // The offset is the loaded time minus the elapsed time given to onLoadCompleted: 1_700_000
        // - 500 = 1_699_500.
        assertEquals(listOf(1_699_500L, true), listOf(source.clockOffsetMs, source.timeSynced))
        // A failed load is not retried and is still reported to listeners with its message.
        assertSame(Loader.DONT_RETRY, callback.onLoadError(task, 600, 30, IOException("down"), 1))
        callback.onLoadCanceled(task, 700, 40, false)
        // Each callback reports one event carrying its load duration of 20, 30 or 40, in call
        // order.
        assertEquals(listOf("20 5 null false", "30 5 down true", "40 5 null true"), events)
    }

    @Test
    fun imageReaderHandsOnImagesWithoutTheirTags() {
        val reader = ImageReader.newInstance(4, 2, ImageFormat.PRIVATE, 2)
        val wrapper = ObjectWrapper(DelegateAdapter(reader), 0)
        val available = mutableListOf<Any>()
        // Runnable::run calls the listener inline when the reader's callback is delivered; the
        // listener is handed the wrapper, not the reader.
        wrapper.setListener({ available += it }, Runnable::run)
        assertNull(wrapper.acquireLatestImage())
        // Posting a canvas with one drawn point queues a frame on the reader's surface, and idling
        // the main looper delivers its availability.
        reader.surface.unlockCanvasAndPost(reader.surface.lockCanvas(null).apply { drawPoint(0f, 0f, Paint()) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>(wrapper), available)
        val image = wrapper.acquireLatestImage() as SizedImage
        // The image keeps the reader's 4 by 2 size but carries empty tags.
        assertEquals(listOf(4, 2, Tags.EMPTY), listOf(image.getWidth(), image.getHeight(), image.imageInfo().info.tags))
    }

    @Test
    fun swipeDismissMovesTheViewOut() {
        val view = View(activity).apply { layout(0, 0, 100, 10) }
        val behavior = SwipeDismissBehavior<View>().apply { setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) }
        // Swiping end to start moves the 100 pixel wide view one width left to -100 and fades it
        // to alpha 0; perform returns true.
        assertTrue(ObjectWrapper(behavior, 0).perform(view, null))
        assertEquals(listOf(-100, 0f), listOf(view.left, view.alpha))
    }
}
