/*
 * Drives the engine's system channels of a running MainActivity the way Dart would. DartSide sends
 * encoded calls on the dartExecutor and returns the decoded reply. It throws FlutterException for
 * an error reply and returns the NOT_IMPLEMENTED sentinel when a handler does not know the method.
 * Each test gets a new instance, and with it a new activity and engine. Besides the built-in
 * channels, tests register their own MethodChannel and BasicMessageChannel handlers to see how
 * dispatch treats thrown exceptions and undecodable messages.
 */
package app.channel

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.view.View
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SystemChannelsTest {
    /**
     * setup() takes the activity through create, start and resume before any channel is used.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val engine = activity.flutterEngine!!
    private val dart = DartSide(engine.dartExecutor)
    /**
     * Passed where a channel takes JSON-encoded method calls. The other calls use DartSide's
     * default codec.
     */
    private val json = JSONMethodCodec.INSTANCE

    /**
     * Every call on flutter/platform goes through this helper with the JSON codec.
     */
    private fun platform(method: String, args: Any? = null) = dart.invokeMethod("flutter/platform", method, args, json)

    @Test
    fun platformChannelSetsTheSystemBarsAndClipboard() {
        // Dark status bar icons are shown on Android by setting SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
        // which the next assertions check along with the colour.
        platform("SystemChrome.setSystemUIOverlayStyle", JSONObject().put("statusBarColor", 0xff112233.toInt()).put("statusBarIconBrightness", "Brightness.dark").put("systemNavigationBarColor", JSONObject.NULL))
        assertEquals(0xff112233.toInt(), activity.window.statusBarColor)
        val decor = activity.window.decorView
        assertTrue(decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)

        platform("SystemChrome.setEnabledSystemUIMode", "SystemUiMode.immersiveSticky")
        assertTrue(decor.systemUiVisibility and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY != 0)
        // Listing only the top overlay keeps the status bar (FULLSCREEN clear) and hides the
        // navigation bar.
        platform("SystemChrome.setEnabledSystemUIOverlays", JSONArray().put("SystemUiOverlay.top"))
        assertEquals(0, decor.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN)
        assertTrue(decor.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0)

        // The clipboard starts empty, so hasStrings is false until setData puts text there.
        assertEquals(false, (platform("Clipboard.hasStrings") as JSONObject).getBoolean("value"))
        platform("Clipboard.setData", JSONObject().put("text", "copied"))
        // getData takes the requested format as its argument and answers with an object holding
        // the text.
        assertEquals("copied", (platform("Clipboard.getData", "text/plain") as JSONObject).getString("text"))
        // pop finishes the activity.
        platform("SystemNavigator.pop")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun platformChannelAnswersBadValuesAsErrorsAndUnknownMethodsAsNotImplemented() {
        // A value that is not a SystemUiMode comes back as an error reply with code "error", not
        // as not-implemented.
        val error = assertThrows(FlutterException::class.java) { platform("SystemChrome.setEnabledSystemUIMode", "SystemUiMode.sideways") }
        assertEquals("error", error.code)
        assertEquals("No such SystemUiMode: SystemUiMode.sideways", error.message)
        // A method the platform handler does not know answers with the NOT_IMPLEMENTED sentinel.
        assertSame(DartSide.NOT_IMPLEMENTED, platform("SystemSound.play", "SystemSoundType.click"))
    }

    @Test
    fun theOtherSystemChannelsAnswerTheirMethods() {
        // The localization channel looks up a string resource by name, and a name with no resource
        // answers null.
        val args = JSONObject().put("key", "google_maps_api_key")
        assertEquals("PLACEHOLDER_GOOGLE_MAPS_API_KEY", dart.invokeMethod("flutter/localization", "Localization.getStringResource", args, json))
        assertNull(dart.invokeMethod("flutter/localization", "Localization.getStringResource", JSONObject().put("key", "none"), json))

        // Registers one activity for ACTION_PROCESS_TEXT on text/plain in the shadow package
        // manager, so queryTextActions finds exactly that action and keys it by class name.
        val component = ComponentName("org.example.dictionary", "org.example.dictionary.Define")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_PROCESS_TEXT).apply { addDataType("text/plain") })
        }
        val actions = dart.invokeMethod("flutter/processtext", "ProcessText.queryTextActions") as Map<*, *>
        assertEquals(setOf(component.className), actions.keys)

        assertNull(dart.invokeMethod("flutter/platform_views", "synchronizeToNativeViewHierarchy", false))
        assertEquals(false, dart.invokeMethod("flutter/platform_views_2", "isSurfaceControlEnabled"))
        assertNull(dart.invokeMethod("flutter/textinput", "TextInput.hide", null, json))
        // Unknown methods answer not-implemented on these channels as well, whatever codec they
        // use.
        for (channel in listOf("flutter/platform_views", "flutter/processtext")) assertSame(DartSide.NOT_IMPLEMENTED, dart.invokeMethod(channel, "unknown"))
        assertSame(DartSide.NOT_IMPLEMENTED, dart.invokeMethod("flutter/textinput", "TextInput.unknown", null, json))
    }

    @Test
    fun keyboardStateIsEmptyWithoutAKeyboard() {
        // With no keys pressed, the reply is an empty map rather than null.
        assertEquals(emptyMap<Any, Any>(), dart.invokeMethod("flutter/keyboard", "getKeyboardState"))
    }

    @Test
    fun methodCallDispatchAnswersAThrowingHandlerWithAnErrorAndLetsBadCallsThrough() {
        // The handler throws for every call instead of replying.
        val handler = object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: io.flutter.plugin.common.MethodCall, result: MethodChannel.Result) = throw IllegalStateException("broken ${call.method}")
        }
        MethodChannel(engine.dartExecutor, "test/methods").setMethodCallHandler(handler)
        // The thrown exception becomes an error reply: code "error", the exception message as
        // message, and details whose text names the exception class. It is also logged under the
        // channel's tag.
        val error = assertThrows(FlutterException::class.java) { dart.invokeMethod("test/methods", "run") }
        assertEquals("error", error.code)
        assertEquals("broken run", error.message)
        assertTrue((error.details as String).contains("IllegalStateException"))
        assertTrue(ShadowLog.getLogsForTag("MethodChannel#test/methods").isNotEmpty())

        // A bare standard-codec integer is not a method call. Decoding it fails, and the
        // IllegalArgumentException escapes exchange instead of becoming an error reply.
        val notACall = StandardMessageCodec.INSTANCE.encodeMessage(7)
        assertThrows(IllegalArgumentException::class.java) { dart.exchange("test/methods", notACall) }
    }

    @Test
    fun messageDispatchRepliesWithTheCodecAndAnswersFailuresWithNull() {
        // Echoes any message back in a list followed by 1, and throws for "fail".
        BasicMessageChannel(engine.dartExecutor, "test/echo", StandardMessageCodec.INSTANCE).setMessageHandler { message, reply ->
            if (message == "fail") throw IllegalArgumentException("no") else reply.reply(listOf(message, 1))
        }
        assertEquals(listOf("hi", 1), dart.send("test/echo", "hi"))
        // A throwing message handler yields a null reply and one log entry, and the exception does
        // not reach the sender.
        assertNull(dart.send("test/echo", "fail"))
        assertEquals("Failed to handle message", ShadowLog.getLogsForTag("BasicMessageChannel#test/echo").single().msg)
        // A channel with no handler also answers null.
        assertNull(dart.send("test/unknown", "hi"))
    }

    @Test
    fun settingsQueueDropsEachConfigurationOnceDartAnswersALaterOne() {
        // The second part of queue holds the configurations sent to Dart and not yet dropped. One
        // is already there after the activity is set up.
        val queue = engine.settingsChannel.queue.second as ConcurrentLinkedQueue<*>
        assertEquals(1, queue.size)
        // Each configuration change sends another generation.
        activity.onConfigurationChanged(Configuration(activity.resources.configuration))
        activity.onConfigurationChanged(Configuration(activity.resources.configuration))
        // After two changes, only generation 2 is still queued, and the last SettingsChannel entry
        // reports removing generation 1.
        assertEquals(listOf(2), queue.map { (it as app.systemchannels.SentConfiguration).generation })
        assertEquals("The queue becomes empty after removing config generation 1", ShadowLog.getLogsForTag("SettingsChannel").last().msg)
    }

    @Test
    fun textEditingStateHoldsTextSelectionAndComposingRange() {
        // The five values go into the map under their keys unchanged, -1 included.
        val state = ChannelHandler.buildTextEditingState("hello", 1, 3, -1, -1)
        assertEquals(mapOf("text" to "hello", "selectionBase" to 1, "selectionExtent" to 3, "composingBase" to -1, "composingExtent" to -1), state)
    }
}
